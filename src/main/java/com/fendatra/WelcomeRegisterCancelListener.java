/*
 * Cancelling the register screen's dialog, for example with the back key, starts KC2011 and
 * finishes the register screen, so the user leaves the registration flow; exceptions are only
 * logged.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class WelcomeRegisterCancelListener implements DialogInterface.OnCancelListener {
	final KcWelcomeNewRegisterActivity activity;

	public WelcomeRegisterCancelListener(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		try {
			Intent homeIntent = new Intent();
			homeIntent.setClass(KcWelcomeNewRegisterActivity.getActivityContext(activity), KC2011.class);
			activity.startActivity(homeIntent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
