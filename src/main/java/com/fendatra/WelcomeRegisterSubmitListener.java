/*
 * Handles the register screen's submit button. A logged-in user goes straight to KC2011; otherwise
 * the phone number is validated, a non-cancellable progress dialog with a 30-second countdown
 * appears, the screen's register check starts, a start event is logged, and a signed register
 * request goes to the register service.
 */
package com.fendatra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class WelcomeRegisterSubmitListener implements View.OnClickListener {
	final KcWelcomeNewRegisterActivity activity;

	public WelcomeRegisterSubmitListener(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		if (KcWelcomeNewRegisterActivity.isLoggedIn(activity)) {
			activity.finish();
			Intent homeIntent = new Intent();
			homeIntent.setClass(KcWelcomeNewRegisterActivity.getActivityContext(activity), KC2011.class);
			activity.startActivity(homeIntent);
		} else {
			String phoneNumber = KcWelcomeNewRegisterActivity.getPhoneEdit(activity).getText().toString().replaceAll(" ", "");
			// Spaces are removed before the length check, so "138 0013 8000" counts as 11 digits
			// and passes, while anything shorter gets a toast and returns.
			if (phoneNumber == null || phoneNumber.length() < 11) {
				KcWelcomeNewRegisterActivity.getToast(activity).show("请输入新手机号", Toast.LENGTH_SHORT);
				return;
			}
			KcWelcomeNewRegisterActivity.dismissProgress(activity);
			KcWelcomeNewRegisterActivity.setCountdown(activity, 30);
			KcWelcomeNewRegisterActivity.showProgress(activity, "注册领取中，请稍候 ..." + "(" + KcWelcomeNewRegisterActivity.getCountdown(activity) + ")");
			KcWelcomeNewRegisterActivity.getProgressDialog(activity).setCancelable(false);
			KcWelcomeNewRegisterActivity.getBaseHandler(activity).sendEmptyMessage(101);
			activity.startRegisterCheck();
			KcWelcomeNewRegisterActivity.setStartTime(activity, System.currentTimeMillis());
			AppConfig.logEvent(1002, KcWelcomeNewRegisterActivity.getStartTime(activity) / 1000);
			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.logic.register");
			bundle.putString("phone", phoneNumber);
			bundle.putString("invite", AppConfig.channelId);
			// The signature covers the phone number followed by the key string resource, so a
			// change to either one changes sign.
			String signParam = phoneNumber + activity.getResources().getString(R.string.key);
			String sign = SignUtil.sign(signParam);
			bundle.putString("sign", sign);
			KcWelcomeNewRegisterActivity.startRegisterServiceWith(activity, bundle);
		}
	}
}
