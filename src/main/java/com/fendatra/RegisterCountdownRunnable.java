/*
 * Waits for a registration result and then reports it. It polls once a second for up to 30 seconds
 * until saved credentials appear, logs the time elapsed since registration started, resets the
 * register screen's countdown and progress dialog, and shows one of three result dialogs.
 */
package com.fendatra;

import com.ddt.R;
import com.brasanix.sildingscreen.KcWelcomeNewRegisterActivity;

public class RegisterCountdownRunnable implements Runnable {
	final KcWelcomeNewRegisterActivity activity;

	public RegisterCountdownRunnable(KcWelcomeNewRegisterActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			activity.waitStartTime = System.currentTimeMillis();
			// wait up to 30 seconds for the registration result to be stored
			while (System.currentTimeMillis() - activity.waitStartTime < 30000 && !PrefsHelper.isCredentialsSaved(KcWelcomeNewRegisterActivity.getActivityContext(activity))) {
				// The loop checks only between one-second sleeps, so a saved result can be noticed
				// up to about a second late; an interrupt is only logged and waiting continues.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			AppConfig.logEvent(2003, System.currentTimeMillis() - KcWelcomeNewRegisterActivity.getStartTime(activity));
			KcWelcomeNewRegisterActivity.dismissProgress(activity);
			KcWelcomeNewRegisterActivity.setCountdown(activity, 30);
			KcWelcomeNewRegisterActivity.setProgressDialog(activity, null);
			// Result codes: 4 when credentials are saved and a non-blank session secret exists
			// (the secret is shown), 3 when only credentials are saved, 2 otherwise.
			if (PrefsHelper.isCredentialsSaved(KcWelcomeNewRegisterActivity.getActivityContext(activity)) && AppConfig.sessionSecret != null && AppConfig.sessionSecret.trim().length() > 0) {
				KcWelcomeNewRegisterActivity.showResultDialog(activity, 4, AppConfig.sessionSecret);
			} else if (PrefsHelper.isCredentialsSaved(KcWelcomeNewRegisterActivity.getActivityContext(activity))) {
				KcWelcomeNewRegisterActivity.showResultDialog(activity, 3, activity.getResources().getString(R.string.welcome_main_olduser));
			} else {
				KcWelcomeNewRegisterActivity.showResultDialog(activity, 2, activity.getResources().getString(R.string.welcome_main_registerfailure));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
