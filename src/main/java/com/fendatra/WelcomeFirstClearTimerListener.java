/*
 * Dialog button handler that asks the first-login welcome screen to dismiss its progress dialog,
 * rather than closing the clicked dialog itself.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstClearTimerListener implements DialogInterface.OnClickListener{
	final KcWelcomeFirstNewLoginActivity activity;
	public WelcomeFirstClearTimerListener(KcWelcomeFirstNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcWelcomeFirstNewLoginActivity.dismissProgress(activity);
	}
}
