package com.fendatra;

import android.app.Activity;
import android.view.View;

import com.brasanix.KC2011;
import com.brasanix.view.KcDialActivity;

/**
 * 拨号页"添加联系人":把键盘上输入的号码存为新联系人
 */
public class AddContactClickListener implements View.OnClickListener {
	final KC2011 activity;

	public AddContactClickListener(KC2011 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Activity current = activity.getCurrentActivity();
		if (current instanceof KcDialActivity) {
			KcUtil.insertContact(activity, ((KcDialActivity) current).getInputNumber());
		}
	}
}
