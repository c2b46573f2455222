package com.brasanix.sildingscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brasanix.SplashActivity;
import com.ddt.R;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the account screens as the app joins them: the screens start KcCoreService, this runs it. */
public class AccountDriver {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app at its launcher (SplashActivity saves the config and asks the server info) and returns
	 * the intent of the screen it opens next. */
	public static Intent startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> PrefsHelper.getStringPref(app(), PrefsHelper.resetDidKey).length() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		while (shadowOf(app()).getNextStartedService() != null) {
			// the server info was already asked
		}
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Runs the services that the screens started, then idles the main looper until the condition holds
	 * (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Intent service;
			while ((service = shadowOf(app()).getNextStartedService()) != null) {
				Robolectric.buildService(KcCoreService.class, service).create().startCommand(0, i);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Message of the latest dialog that DialogBuilder made (kc_dialog), or null. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
		return message == null ? null : message.getText().toString();
	}

	public static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : shadowOf(app()).getNextStartedActivity();
	}
}
