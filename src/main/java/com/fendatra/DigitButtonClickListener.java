package com.fendatra;

import android.view.KeyEvent;
import android.view.View;

import com.ddt.R;
import com.brasanix.KcBaseListActivity;

/**
 * 联系人界面拨号键盘：数字键输入关键字，删除键删除，隐藏键收起键盘
 */
public class DigitButtonClickListener implements View.OnClickListener {
	final KcBaseListActivity activity;

	public DigitButtonClickListener(KcBaseListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.DigitZeroButton:
			activity.keyPressed(KeyEvent.KEYCODE_0);
			break;
		case R.id.DigitOneButton:
			activity.keyPressed(KeyEvent.KEYCODE_1);
			break;
		case R.id.DigitTwoButton:
			activity.keyPressed(KeyEvent.KEYCODE_2);
			break;
		case R.id.DigitThreeButton:
			activity.keyPressed(KeyEvent.KEYCODE_3);
			break;
		case R.id.DigitFourButton:
			activity.keyPressed(KeyEvent.KEYCODE_4);
			break;
		case R.id.DigitFiveButton:
			activity.keyPressed(KeyEvent.KEYCODE_5);
			break;
		case R.id.DigitSixButton:
			activity.keyPressed(KeyEvent.KEYCODE_6);
			break;
		case R.id.DigitSevenButton:
			activity.keyPressed(KeyEvent.KEYCODE_7);
			break;
		case R.id.DigitEightButton:
			activity.keyPressed(KeyEvent.KEYCODE_8);
			break;
		case R.id.DigitNineButton:
			activity.keyPressed(KeyEvent.KEYCODE_9);
			break;
		case R.id.DigitDeleteButton:
			activity.keyPressed(KeyEvent.KEYCODE_DEL);
			break;
		case R.id.DigitHideButton:
			activity.findViewById(R.id.input_keyboard).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
