/*
 * Handles the first-login welcome screen's register button. A logged-in user is sent straight to
 * KC2011; otherwise the typed phone number is checked, a non-cancellable progress dialog with a
 * 30-second countdown is shown, a start event is logged, and a signed register request is passed
 * to the screen's register service.
 */
package com.fendatra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstRegisterListener implements View.OnClickListener {

	final KcWelcomeFirstNewLoginActivity activity;

	public WelcomeFirstRegisterListener(KcWelcomeFirstNewLoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {

		if (KcWelcomeFirstNewLoginActivity.isLoggedIn(activity)) {
			activity.finish();
			Intent homeIntent = new Intent();
			homeIntent.setClass(KcWelcomeFirstNewLoginActivity.getActivityContext(activity), KC2011.class);
			activity.startActivity(homeIntent);
		} else {
			String phoneNumber = KcWelcomeFirstNewLoginActivity.getPhoneEdit(activity).getText().toString().replaceAll(" ", "");
			// At least 11 characters are required after spaces are removed, so "138 0013 800" (10
			// digits) is rejected with a toast and nothing else happens.
			if (phoneNumber == null || phoneNumber.length() < 11) {
				KcWelcomeFirstNewLoginActivity.getToast(activity).show("请输入新手机号", Toast.LENGTH_SHORT);
				return;
			}
			KcWelcomeFirstNewLoginActivity.dismissProgress(activity);
			KcWelcomeFirstNewLoginActivity.setCountdown(activity, 30);
			KcWelcomeFirstNewLoginActivity.showProgress(activity, "注册领取中，请稍候 ..." + "(" + KcWelcomeFirstNewLoginActivity.getCountdown(activity) + ")");
			KcWelcomeFirstNewLoginActivity.getProgressDialog(activity).setCancelable(false);
			KcWelcomeFirstNewLoginActivity.getBaseHandler(activity).sendEmptyMessage(101);
			KcWelcomeFirstNewLoginActivity.setStartTime(activity, System.currentTimeMillis());
			AppConfig.logEvent(1002, KcWelcomeFirstNewLoginActivity.getStartTime(activity) / 1000);
			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.logic.register");
			bundle.putString("phone", phoneNumber);
			bundle.putString("invite", AppConfig.channelId);
			// The signature covers the phone number followed by the key string resource, so a
			// change to either one changes sign.
			String signParam = phoneNumber + activity.getResources().getString(R.string.key);
			String sign = SignUtil.sign(signParam);
			bundle.putString("sign", sign);
			KcWelcomeFirstNewLoginActivity.startRegisterServiceWith(activity, bundle);
		}
	}
}
