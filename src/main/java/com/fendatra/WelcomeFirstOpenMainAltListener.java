/*
 * Dialog button handler that leaves the first-login welcome screen for KC2011: it starts that
 * activity, then finishes the welcome screen so back does not return to it; exceptions are only
 * logged.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstOpenMainAltListener implements DialogInterface.OnClickListener{
	final KcWelcomeFirstNewLoginActivity activity;
	public WelcomeFirstOpenMainAltListener(KcWelcomeFirstNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent homeIntent = new Intent();
			homeIntent.setClass(KcWelcomeFirstNewLoginActivity.getActivityContext(activity), KC2011.class);
			activity.startActivity(homeIntent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
