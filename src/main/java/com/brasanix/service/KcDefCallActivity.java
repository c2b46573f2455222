/*
 * Explains in three steps how to choose a default way of placing calls, and offers a button to
 * reset that choice. onCreate renders the steps as HTML, sets the title and wires the button to
 * DefCallSettingClickListener. getBaseHandler exposes the handler to code that holds the activity.
 * Message 10 posted to that handler clears this package's preferred-activity choices and shows a
 * confirmation toast.
 */
package com.brasanix.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.BaseHandler;
import com.fendatra.DefCallSettingClickListener;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcApplication;

/**
 * 默认拨号方式
 * 
 * 
 */
public class KcDefCallActivity extends KcBaseActivity {

	private TextView firstStepText, secondStepText, thirdStepText;
	private Button defCallButton;
	private final char lineBreak = '\n';
	private Context context = this;

	public static BaseHandler getBaseHandler(KcDefCallActivity activity) {
		return activity.mBaseHandler;
	}

	private void setupSettingButton() {
		defCallButton = (Button) findViewById(R.id.def_call_setting);
		defCallButton.setOnClickListener(new DefCallSettingClickListener(this));
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Removes every preferred-activity choice recorded for this package, not only the one for
		// dialing, so the system can ask the user again.
		case 10:

			context.getPackageManager().clearPackagePreferredActivities(
					context.getPackageName());
			mToast.show(getString(R.string.def_call_clean_suc_str), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.kc_def_call);

		firstStepText = (TextView) findViewById(R.id.first_tep);
		secondStepText = (TextView) findViewById(R.id.second_tep);
		thirdStepText = (TextView) findViewById(R.id.third_tep);

		// Html.fromHtml turns each font tag into an orange span around the step label. The third
		// step ends with text from a string resource.
		String firstStep = "<font color='#FB6600'>" + "第一步："
				+ "</font>" + "打开手机自带的拨号盘，输入手机号码并拨号，此时会弹出提示框；";
		String secondStep = "<font color='#FB6600'>"
				+ "第二步："
				+ "</font>"
				+ "勾选提示框下方的“默认使用此方式打开”；";
		String thirdStep = "<font color='#FB6600'>"
				+ "第三步："
				+ "</font>"
				+ "最后"
				+ this.getResources().getString(R.string.text_normal_a);
		firstStepText.setText(Html.fromHtml(firstStep));
		secondStepText.setText(Html.fromHtml(secondStep));
		thirdStepText.setText(Html.fromHtml(thirdStep));

		initTitleNavBar();
		// The title comes from "jkey_setdeftitle" when it is non-empty, otherwise from a fixed
		// default.
		if (PrefsHelper.getStringPref(context, "jkey_setdeftitle").length() > 0) {
			mTitleTextView.setText(PrefsHelper.getStringPref(context,
					"jkey_setdeftitle"));
		} else {
			mTitleTextView.setText("设置默认拨打方式");
		}

		showLeftNavaBtn();

		setupSettingButton();

		KcApplication.getInstance().addActivity(this);
	}
}
