/*
 * Dialog button handler for the first-login welcome screen that only closes the clicked dialog,
 * with no navigation or state change.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstDismissListener implements DialogInterface.OnClickListener{

	final KcWelcomeFirstNewLoginActivity activity;
	public WelcomeFirstDismissListener(KcWelcomeFirstNewLoginActivity a) {
		activity=a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
