package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.sildingscreen.KcWelcomeFirstNewLoginActivity;

public class WelcomeFirstClearTimerListener implements DialogInterface.OnClickListener{
	final KcWelcomeFirstNewLoginActivity activity;
	private WelcomeFirstClearTimerListener(KcWelcomeFirstNewLoginActivity a) {
		activity=a;
	}

	public WelcomeFirstClearTimerListener(KcWelcomeFirstNewLoginActivity a, WelcomeFirstClearTimerListener other) {
		this(a);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcWelcomeFirstNewLoginActivity.dismissProgress(activity);
	}
}
