/*
 * Login screen click handler that opens the registration screen with the extra isFreeRegister set
 * to the string "true" rather than a boolean; the login screen is not finished.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.brasanix.ui.ActivityRegister;

public class LoginRegisterListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	public LoginRegisterListener(KcWelcomeNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityRegister.class);
		intent.putExtra("isFreeRegister", "true");
		activity.startActivity(intent);
	}
}
