package com.ddt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.PrefsHelper;

import java.time.Duration;

import kcserver.KcServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app (README's start command, not in the default test run): starts the server
 * stand-in, launches the manifest's LAUNCHER activity, lets the main looper run, starts what the app starts, and
 * prints each activity that shows with its visible text. -Dkc.account=PHONE:PASSWORD starts with a saved account.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		KcServer server = KcServer.start(18765);
		try {
			Application app = RuntimeEnvironment.getApplication();
			String account = System.getProperty("kc.account");
			if (account != null && account.contains(":")) {
				PrefsHelper.putStringPref(app, PrefsHelper.userPhoneKey, account.split(":")[0]);
				PrefsHelper.putStringPref(app, PrefsHelper.userPwdKey, account.split(":")[1]);
			}
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			for (int shown = 0; intent != null && shown < 5; shown++) {
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				intent = null;
				for (int step = 0; step < 50 && intent == null; step++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Intent service;
					while ((service = shadowOf(app).getNextStartedService()) != null) {
						Robolectric.buildService(Class.forName(service.getComponent().getClassName())
								.asSubclass(Service.class), service).create().startCommand(0, step);
					}
					intent = shadowOf(app).getNextStartedActivity();
					if (intent == null) {
						intent = shadowOf(activity).getNextStartedActivity();
					}
				}
				System.out.println("== " + activity.getClass().getName());
				printText(activity.getWindow().getDecorView());
			}
		} finally {
			server.stop();
		}
	}

	private static void printText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println("   [" + ((TextView) view).getHint() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printText(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
