/*
 * When the dialog is cancelled, for example with the back key, it starts KC2011 and finishes the
 * first-login welcome screen, so the user leaves the welcome flow; any exception is only logged.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstCancelListener implements DialogInterface.OnCancelListener{
	final KcWelcomeFirstNewLoginActivity activity;
	public WelcomeFirstCancelListener(KcWelcomeFirstNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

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
