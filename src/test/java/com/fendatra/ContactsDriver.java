package com.fendatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brasanix.SplashActivity;
import com.quadalor.base.KcCoreService;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the contacts screens as the app joins them: the screens start KcCoreService, this runs it. */
public class ContactsDriver {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app at its launcher with the account saved (or none) and returns the intent it sent for the screen
	 * (null: any); the contacts it loads at start come in with the next {@link #waitFor}. */
	public static Intent startApp(String phone, String password, Class<?> screen) {
		KcCoreService.contactGroups.clear();
		KcCoreService.pendingCallLogs.clear();
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, phone);
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, password);
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(2000);
		Intent next = nextStarted();
		while (next != null && screen != null && (next.getComponent() == null
				|| !next.getComponent().getClassName().equals(screen.getName()))) {
			next = nextStarted();
		}
		return next;
	}

	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the services the screens started and idles the main looper until the value is the expected one (10 s). */
	public static <T> void waitFor(T expected, Supplier<T> actual) {
		for (int i = 0; i < 100 && !expected.equals(actual.get()); i++) {
			Intent service;
			while ((service = shadowOf(app()).getNextStartedService()) != null) {
				Robolectric.buildService(KcCoreService.class, service).create().startCommand(0, i);
			}
			idle(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals(expected, actual.get());
	}

	public static String text(View parent, int id) {
		View v = parent == null ? null : parent.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The text of a view of the dialog shown last (a DialogBuilder dialog: dialog_title, dialog_message). */
	public static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), id);
	}

	public static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle(100);
	}
}
