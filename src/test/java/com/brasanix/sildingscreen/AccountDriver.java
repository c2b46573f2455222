package com.brasanix.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.brasanix.KC2011;
import com.brasanix.SplashActivity;
import com.ddt.R;
import com.fendatra.FakeCallLogProvider;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as it joins its screens: the screens start KcCoreService, this runs it. The tests that talk to the
 * server stand-in extend it (it starts the server for the test class); the others use its methods. */
public class AccountDriver {
	public static final String BASE = "http://127.0.0.1:18765";
	private static KcServer server;

	@BeforeClass
	public static void startServer() {
		server = KcServer.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** A port of this machine where nothing listens: the server is down. */
	public static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Saves the account as the login screen does (empty: none). */
	public static void logIn(String phone, String password) {
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, phone);
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, password);
	}

	/** Starts the app at its launcher as a new process: Robolectric keeps the app's statics from the tests before
	 * (KcCoreService's contacts and call log, and its loaded flag): they go back to their first values. The phone's call log is
	 * FakeCallLogProvider, empty unless the test filled it before. Lets SplashActivity open its next screen a second
	 * later and returns that screen's intent; the requests it started (server info, call log) wait for the next
	 * {@link #waitFor}. */
	public static Intent launch() {
		KcCoreService.loadingContacts = false;
		KcCoreService.syncing = false;
		KcCoreService.setLoaded(false);
		KcCoreService.setInitialized(false);
		KcCoreService.contactGroups.clear();
		KcCoreService.contactList.clear();
		KcCoreService.contactMap.clear();
		KcCoreService.callLogGroups.clear();
		KcCoreService.pendingList.clear();
		KcCoreService.contactNames.clear();
		if (ShadowContentResolver.getProvider(CallLog.Calls.CONTENT_URI) == null) {
			FakeCallLogProvider.install();
		}
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(2000);
		return nextStarted();
	}

	/** {@link #launch}, then runs the server info request it made until the answer is saved; returns the intent of
	 * the screen the app opened. */
	public static Intent startApp() {
		Intent next = launch();
		waitFor(() -> PrefsHelper.getStringPref(app(), PrefsHelper.resetDidKey).length() > 0);
		while (shadowOf(app()).getNextStartedService() != null) {
			// the server info was already asked
		}
		return next;
	}

	/** Logged in with the given installed version: splash, then the main tabs, which ask the server for the
	 * system message, the latest version and the ads; returns the tabs once the answers are saved (a later start:
	 * once they were saved before). */
	public static KC2011 openMainTabs(String installedVersion) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = installedVersion;
		logIn("13800000001", "123456");
		KC2011 tabs = Robolectric.buildActivity(KC2011.class, startApp()).setup().get();
		waitFor(() -> PrefsHelper.getStringPref(app(), "service_tel").length() > 0
				&& PrefsHelper.getStringPref(app(), PrefsHelper.versionKey).length() > 0
				&& PrefsHelper.getIntPref(app(), "jkey_admore_num", 0) > 0);
		idle(1000);
		return tabs;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs each KcCoreService start the app asked for. */
	public static void runServices() {
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			Robolectric.buildService(KcCoreService.class, service).create().startCommand(0, 0);
		}
	}

	/** Runs the services the screens started and idles the main looper until the condition holds (at most 10 s);
	 * the condition is asked once a round (it may take what it found); returns its last answer. */
	private static boolean poll(BooleanSupplier done) {
		boolean met = done.getAsBoolean();
		for (int i = 0; i < 100 && !met; i++) {
			runServices();
			idle(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			met = done.getAsBoolean();
		}
		return met;
	}

	public static void waitFor(BooleanSupplier condition) {
		assertTrue("timed out", poll(condition));
	}

	/** {@link #waitFor} the value to be the expected one. */
	public static <T> void waitFor(T expected, Supplier<T> actual) {
		poll(() -> expected.equals(actual.get()));
		assertEquals(expected, actual.get());
	}

	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The next started intent for the screen, skipping the others; null if none. */
	public static Intent nextStarted(Class<?> screen) {
		Intent intent;
		while ((intent = nextStarted()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		return null;
	}

	/** Clicks the view and returns the intent of the screen the click started, or null. */
	public static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle(100);
		return nextStarted();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of the view with the id under the parent, or null. */
	public static String text(View parent, int id) {
		View v = parent == null ? null : parent.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The text of a view of the dialog shown last (a DialogBuilder dialog: dialog_title, dialog_message), or null. */
	public static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), id);
	}

	public static String dialogMessage() {
		return dialogText(R.id.dialog_message);
	}

	public static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle(100);
	}

	/** The page the server stand-in serves at the url. */
	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The app's call history rows for the number (null: all). */
	public static int historyCount(String number) {
		Uri uri = Uri.parse("content://" + app().getString(R.string.projectAUTHORITY) + "/phonecallhistory");
		try (Cursor c = app().getContentResolver().query(uri, null, number == null ? null : "callnumber=?",
				number == null ? null : new String[] { number }, "calltimestamp desc")) {
			return c.getCount();
		}
	}
}
