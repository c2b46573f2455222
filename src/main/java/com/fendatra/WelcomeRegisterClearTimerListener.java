/*
 * Dialog button handler that asks the register screen to dismiss its progress dialog, instead of
 * dismissing the clicked dialog itself.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class WelcomeRegisterClearTimerListener implements DialogInterface.OnClickListener {
	final KcWelcomeNewRegisterActivity activity;

	public WelcomeRegisterClearTimerListener(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcWelcomeNewRegisterActivity.dismissProgress(activity);
	}
}
