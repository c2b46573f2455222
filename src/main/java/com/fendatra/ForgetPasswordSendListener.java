/*
 * Handles the forgot-password send button by dialing a number read from preferences. The screen's
 * pending state picks the number: when pending, it dials the number stored under regDidKey and
 * also registers the screen's call-result receiver for phone-state broadcasts; otherwise it dials
 * the number stored under resetDidKey.
 */
package com.fendatra;

import android.content.IntentFilter;
import android.view.View;

import com.brasanix.ui.ActivityForgetPassword;

public class ForgetPasswordSendListener implements View.OnClickListener{

	final ActivityForgetPassword activity;

	public ForgetPasswordSendListener(ActivityForgetPassword a) {
		activity=a;
	}

	@Override
	public void onClick(View v) {
		if (ActivityForgetPassword.isPending(activity)) {
			String regDid = PrefsHelper.getStringPref(ActivityForgetPassword.getContext(activity), PrefsHelper.regDidKey);
			ActivityForgetPassword.callPhoneFrom(activity, regDid);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.PHONE_STATE");
			// Maximum priority puts this receiver first for ordered phone-state broadcasts.
			intentFilter.setPriority(Integer.MAX_VALUE);
			activity.registerReceiver(ActivityForgetPassword.getCallResultReceiver(activity), intentFilter);
		} else {
			String resetDid = PrefsHelper.getStringPref(ActivityForgetPassword.getContext(activity), PrefsHelper.resetDidKey);

			ActivityForgetPassword.callPhoneFrom(activity, resetDid);
		}
	}
}
