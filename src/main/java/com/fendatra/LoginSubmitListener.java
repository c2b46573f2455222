/*
 * Validates the login form and starts a login. It stores the typed account and password on the
 * login screen first, then checks the account before the password, showing a short toast for the
 * first empty one and starting nothing.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

public class LoginSubmitListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	public LoginSubmitListener(KcWelcomeNewLoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// All spaces are stripped from the account, so " 138 0013 " becomes "1380013"; an
		// all-space entry becomes empty and fails the check below.
		String account = KcWelcomeNewLoginActivity.getAccountEdit(activity).getText().toString().replaceAll(" ", "");
		KcWelcomeNewLoginActivity.setPassword(activity, KcWelcomeNewLoginActivity.getPasswordEdit(activity).getText().toString());
		KcWelcomeNewLoginActivity.setAccount(activity, account);

		if (account == null || account.length() < 1) {
			KcWelcomeNewLoginActivity.getToast(activity).show("请输入帐号", Toast.LENGTH_SHORT);
		} else if (KcWelcomeNewLoginActivity.getPassword(activity) == null || KcWelcomeNewLoginActivity.getPassword(activity).length() < 1) {
			KcWelcomeNewLoginActivity.getToast(activity).show("请输入密码", Toast.LENGTH_SHORT);
		} else {
			KcWelcomeNewLoginActivity.dismissProgress(activity);
			KcWelcomeNewLoginActivity.showProgress(activity, "正在登录,请稍候...");
			KcWelcomeNewLoginActivity.loginWith(activity, account, KcWelcomeNewLoginActivity.getPassword(activity));
		}
	}
}
