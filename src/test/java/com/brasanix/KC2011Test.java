package com.brasanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.contacts.KcContactsCollectionActivity;
import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.service.KcDefCallActivity;
import com.brasanix.service.KcGiveActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.view.KcCallLogDetailsActivity;
import com.brasanix.view.KcDialActivity;
import com.brasanix.view.KcDialSettingActivity;
import com.brasanix.view.SettingAreaCode;
import com.ddt.R;
import com.fendatra.AppConfig;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main tabs as the app opens them after login, and the dial tab's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { KC2011Test.FrameworkTabHost.class, KC2011Test.FrameworkTabSpec.class, KC2011Test.FrameworkActivityGroup.class,
		KC2011Test.FrameworkTabActivity.class, KC2011Test.TabActivities.class })
public class KC2011Test {
	/** Robolectric's own TabHost and TabActivity shadows start no tab activity: these let the framework's code run, */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class FrameworkActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class FrameworkTabActivity extends FrameworkActivityGroup {
	}

	/** and this starts each tab's activity (Robolectric cannot run the framework's LocalActivityManager) with the tab host as its parent. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		@RealObject
		private LocalActivityManager manager;
		private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		private ActivityController<? extends Activity> current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			ActivityController<? extends Activity> tab = tabs.get(id);
			if (tab == null) {
				tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				shadowOf(tab.get()).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
				tabs.put(id, tab.create().start().postCreate(null));
			}
			if (tab != current) {
				if (current != null) {
					current.pause();
				}
				current = tab.resume();
			}
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return tabs.containsKey(id) ? tabs.get(id).get() : null;
		}
	}

	private static KcServer server;
	private static final Uri HISTORY = Uri.parse("content://com.ddt.phonecallhistory/phonecallhistory");

	private KC2011 main;
	private final List<Intent> startedAtOpen = new ArrayList<Intent>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = KcServer.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Logged in (saved account), the splash screen opens KC2011. */
	@Before
	public void openMainTabs() {
		KcCoreService.callLogGroups.clear();
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, "13800000001");
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, "123456");
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(2000);
		Intent next = nextStarted();
		while (next != null && !next.getComponent().getClassName().equals(KC2011.class.getName())) {
			next = nextStarted();
		}
		main = Robolectric.buildActivity(KC2011.class, next).setup().get();
		idle(100);
		shadowOf(app()).clearNextStartedActivities();
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startedAtOpen.add(service); // server info, messages, latest version, ads, the system call log
		}
	}

	@Test
	public void eachTabShowsItsScreen() {
		assertEquals(4, main.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof KcDialActivity);
		KC2011.selectTab(1);
		assertTrue(main.getCurrentActivity() instanceof KcContactsCollectionActivity);
		KC2011.selectTab(2);
		assertTrue(main.getCurrentActivity() instanceof KcGiveActivity);
		assertTrue(main.getCurrentActivity().getIntent().getBooleanExtra("goodsWeb", false));
		KC2011.selectTab(3);
		assertTrue(main.getCurrentActivity() instanceof KcSettingActivity);
		KC2011.selectTab(0);
		assertTrue(main.getCurrentActivity() instanceof KcDialActivity);

		for (Intent service : startedAtOpen) {
			app().startService(service);
		}
		waitFor(() -> ShadowDialog.getLatestDialog() != null); // the server has a newer version
		assertEquals("新版本1.1.0:通话更清晰,修复了已知问题。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void dialPadCallsBackThroughTheCallScreenAndRefusesBadNumbers() {
		typeOnDialPad("13800000002");
		assertEquals("13800000002", text(dialTab(), R.id.dial_number));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_call_layout).getVisibility());
		assertEquals(View.INVISIBLE, main.getTabWidget().getChildTabViewAt(1).getVisibility());
		ListView list = (ListView) dialTab().findViewById(R.id.dial_list);
		waitFor(() -> list.getAdapter().getCount() == 2); // no contact matches: offers to save the number
		assertEquals(AppConfig.newContactLabel, text(list.getAdapter().getView(0, null, list), R.id.search_name_textview));
		Intent call = pressCall();
		assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13800000002", call.getStringExtra("called_num"));
		main.findViewById(R.id.tab_add_contact_laout).performClick();
		Intent addContact = nextStarted();
		assertEquals(Intent.ACTION_INSERT, addContact.getAction());
		assertEquals("13800000002", addContact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// touching the current dial tab again hides and shows the keyboard
		View dialTabButton = main.getTabWidget().getChildTabViewAt(0);
		dialTabButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.GONE, dialTab().findViewById(R.id.dial_keyboard).getVisibility());
		dialTabButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(View.VISIBLE, dialTab().findViewById(R.id.dial_keyboard).getVisibility());

		dialTab().findViewById(R.id.DigitDeleteButton).performLongClick();
		assertEquals(View.GONE, main.findViewById(R.id.tab_call_layout).getVisibility());
		assertNull(pressCall());
		assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
		typeOnDialPad("12345");
		assertNull(pressCall());
		assertEquals("号码格式不正确", ShadowToast.getTextOfLatestToast());
		dialTab().findViewById(R.id.DigitDeleteButton).performClick();
		assertEquals("1234", text(dialTab(), R.id.dial_number));
	}

	@Test
	public void placedCallsAreListedByNumberWithDetailsAndCanBeDeleted() {
		placeCallbackCall("13800000002");
		placeCallbackCall("13800000002");
		placeCallbackCall("13800000003");
		assertEquals(3, historyCount(null));
		ListView list = (ListView) dialTab().findViewById(R.id.dial_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = rowOf(list, "13800000002");
		assertEquals(" (2)", text(row, R.id.calllog_times));

		row.findViewById(R.id.prog_list_text).performClick();
		Intent details = nextStarted();
		KcCallLogDetailsActivity detailsActivity = Robolectric.buildActivity(KcCallLogDetailsActivity.class, details).setup().get();
		assertEquals("13800000002", text(detailsActivity, R.id.calllog_number));
		assertEquals(2, ((ListView) detailsActivity.findViewById(R.id.calllog_details_lstView)).getAdapter().getCount());

		rowOf(list, "13800000002").findViewById(R.id.prog_list_text).performLongClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1); // 删除该记录
		idle(100);
		assertEquals(0, historyCount("13800000002"));
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(dialTab()).clickMenuItem(1); // 清空通话记录
		idle(100);
		assertEquals(0, historyCount(null));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void dialSettingsAreaCodeAndDefaultCallChangeTheNextDial() {
		KC2011.selectTab(3);
		Activity settings = main.getCurrentActivity();
		settings.findViewById(R.id.set_dial_setting).performClick();
		KcDialSettingActivity dialSetting = Robolectric.buildActivity(KcDialSettingActivity.class, nextStarted()).setup().get();
		dialSetting.findViewById(R.id.dial_direct_type).performClick();
		assertEquals(2, PrefsHelper.getIntPref(app(), "userDialValue", 1));
		KC2011.selectTab(0);
		typeOnDialPad("13800000002");
		Intent call = pressCall();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		dialSetting.findViewById(R.id.dial_def_type).performClick();

		KC2011.selectTab(3);
		settings.findViewById(R.id.set_area_code_id).performClick();
		SettingAreaCode areaCode = Robolectric.buildActivity(SettingAreaCode.class, nextStarted()).setup().get();
		((TextView) areaCode.findViewById(R.id.editText_setting_areacode)).setText("0755");
		areaCode.findViewById(R.id.setting_code).performClick();
		KC2011.selectTab(0);
		dialTab().findViewById(R.id.DigitDeleteButton).performLongClick();
		typeOnDialPad("83001234");
		assertEquals("075583001234", pressCall().getStringExtra("called_num"));

		KC2011.selectTab(3);
		settings.findViewById(R.id.set_def_call_id).performClick();
		KcDefCallActivity defCall = Robolectric.buildActivity(KcDefCallActivity.class, nextStarted()).setup().get();
		IntentFilter telFilter = new IntentFilter(Intent.ACTION_CALL);
		telFilter.addDataScheme("tel");
		ComponentName splash = new ComponentName(app(), SplashActivity.class);
		app().getPackageManager().addPreferredActivity(telFilter, IntentFilter.MATCH_CATEGORY_SCHEME, new ComponentName[] { splash }, splash);
		defCall.findViewById(R.id.def_call_setting).performClick();
		idle(100);
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		List<ComponentName> components = new ArrayList<ComponentName>();
		assertEquals(0, app().getPackageManager().getPreferredActivities(filters, components, app().getPackageName()));
		assertEquals(app().getString(R.string.def_call_clean_suc_str), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void telLinkOpensSplashWhichDials() {
		Intent tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:138-0000-0003"));
		Activity splash = Robolectric.buildActivity(SplashActivity.class, tel).setup().get();
		Intent call = nextStarted();
		assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("13800000003", call.getStringExtra("called_num"));
		assertTrue(splash.isFinishing());
	}

	// ---- driving the screens ----

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private KcDialActivity dialTab() {
		return (KcDialActivity) main.getLocalActivityManager().getActivity("dial");
	}

	private void typeOnDialPad(String digits) {
		int[] keys = { R.id.DigitZeroButton, R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton,
				R.id.DigitFourButton, R.id.DigitFiveButton, R.id.DigitSixButton, R.id.DigitSevenButton,
				R.id.DigitEightButton, R.id.DigitNineButton };
		for (char c : digits.toCharArray()) {
			dialTab().findViewById(keys[c - '0']).performClick();
		}
		idle(100);
	}

	/** Presses KC2011's call button; returns the activity that the dial started, or null. */
	private Intent pressCall() {
		main.findViewById(R.id.tab_call_image_button).performClick();
		idle(100);
		return nextStarted();
	}

	/** Dials the number and lets the call screen ask the server for the callback. */
	private void placeCallbackCall(String number) {
		final int before = historyCount(number);
		dialTab().findViewById(R.id.DigitDeleteButton).performLongClick();
		typeOnDialPad(number);
		Robolectric.buildActivity(KcCallScreenActivity.class, pressCall()).setup();
		waitFor(() -> historyCount(number) == before + 1);
		dialTab().findViewById(R.id.DigitDeleteButton).performLongClick();
		idle(100);
	}

	private static int historyCount(String number) {
		Cursor c = app().getContentResolver().query(HISTORY, null, number == null ? null : "callnumber=?",
				number == null ? null : new String[] { number }, "calltimestamp desc");
		int n = c.getCount();
		c.close();
		return n;
	}

	private static View rowOf(ListView list, String number) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (number.equals(text(row, R.id.prog_list_title))) {
				return row;
			}
		}
		throw new AssertionError("no row for " + number);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the KcCoreService starts the screens asked for, idling the main looper, until the condition holds (10 s). */
	private static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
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
		assertTrue("timed out", condition.getAsBoolean());
	}
}
