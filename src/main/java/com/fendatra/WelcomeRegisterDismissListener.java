/*
 * Dialog button handler for the register screen that just closes the clicked dialog, changing no
 * screen state and starting nothing.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class WelcomeRegisterDismissListener implements DialogInterface.OnClickListener {
	final KcWelcomeNewRegisterActivity activity;

	public WelcomeRegisterDismissListener(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
