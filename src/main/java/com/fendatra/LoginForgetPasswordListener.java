/*
 * Login screen click handler that opens the forgot-password screen with no extras; the login
 * screen is not finished, so it stays beneath it.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.brasanix.ui.ActivityForgetPassword;

public class LoginForgetPasswordListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	public LoginForgetPasswordListener(KcWelcomeNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onClick(View v) {
		Intent intentPassword = new Intent(activity, ActivityForgetPassword.class);
		activity.startActivity(intentPassword);
	}
}
