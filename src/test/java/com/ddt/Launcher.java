package com.ddt;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.sildingscreen.AccountDriver;
import com.fendatra.FakeCallLogProvider;
import com.fendatra.LocalActivityManagerShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of starting the app (README's start command, not in the default test run): starts the server
 * stand-in, launches the manifest's LAUNCHER activity, lets the main looper run, starts what the app starts, and
 * prints each activity that shows with its visible text (a tab host's with its tab's, which LocalActivityManagerShadow
 * starts as the framework would), on a phone with its shared storage mounted and its call log (empty) there.
 * -Dkc.account=PHONE:PASSWORD starts with a saved account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LocalActivityManagerShadow.class, LocalActivityManagerShadow.Host.class, LocalActivityManagerShadow.Spec.class,
		LocalActivityManagerShadow.Group.class, LocalActivityManagerShadow.Tabs.class })
public class Launcher extends AccountDriver {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FakeCallLogProvider.install();
		String account = System.getProperty("kc.account");
		if (account != null && account.contains(":")) {
			logIn(account.split(":")[0], account.split(":")[1]);
		}
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		for (int shown = 0; intent != null && shown < 5; shown++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			for (int step = 0; step < 50 && intent == null; step++) {
				idle(100);
				Thread.sleep(100); // the server's answers take real time
				runServices();
				intent = nextStarted();
			}
			System.out.println("== " + activity.getClass().getName());
			printText(activity.getWindow().getDecorView());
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
