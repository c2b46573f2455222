/*
 * Dialog button handler that moves from the register screen to KC2011: the new activity starts
 * first, then the register screen finishes so back does not return to it; exceptions are only
 * logged.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class WelcomeRegisterOpenMainAltListener implements DialogInterface.OnClickListener {
	final KcWelcomeNewRegisterActivity activity;

	public WelcomeRegisterOpenMainAltListener(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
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
