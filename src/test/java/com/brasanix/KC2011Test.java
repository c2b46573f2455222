package com.brasanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.contacts.KcContactsCollectionActivity;
import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.service.KcDefCallActivity;
import com.brasanix.service.KcGiveActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.ui.KcMoreActivity;
import com.brasanix.view.KcCallLogDetailsActivity;
import com.brasanix.view.KcDialActivity;
import com.brasanix.view.KcDialSettingActivity;
import com.brasanix.view.SettingAreaCode;
import com.ddt.R;
import com.fendatra.AppConfig;
import com.fendatra.LocalActivityManagerShadow;
import com.fendatra.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main tabs as the app opens them after login, and the dial tab's jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { LocalActivityManagerShadow.class, LocalActivityManagerShadow.Host.class, LocalActivityManagerShadow.Spec.class,
		LocalActivityManagerShadow.Group.class, LocalActivityManagerShadow.Tabs.class })
public class KC2011Test extends AccountDriver {
	private KC2011 main;
	private final List<Intent> startedAtOpen = new ArrayList<Intent>();

	/** Logged in (saved account), the splash screen opens KC2011. */
	@Before
	public void launchToMainTabs() {
		logIn("13800000001", "123456");
		main = Robolectric.buildActivity(KC2011.class, launch()).setup().get();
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
		assertTrue(main.getCurrentActivity() instanceof KcMoreActivity);
		KC2011.selectTab(0);
		assertTrue(main.getCurrentActivity() instanceof KcDialActivity);

		for (Intent service : startedAtOpen) {
			app().startService(service);
		}
		waitFor(() -> ShadowDialog.getLatestDialog() != null); // the server has a newer version
		assertEquals("新版本1.1.0:通话更清晰,修复了已知问题。", dialogMessage());
	}

	@Test
	public void dialPadCallsBackThroughTheCallScreenAndRefusesBadNumbers() {
		typeOnDialPad("13800000002");
		assertEquals("13800000002", text(dialTab(), R.id.dial_number));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_call_layout).getVisibility());
		assertEquals(View.INVISIBLE, main.getTabWidget().getChildTabViewAt(1).getVisibility());
		// the call bar covers the other tabs only: the number and the pad stay on screen
		assertTrue(dialTab().findViewById(R.id.dial_number).getHeight() > 0);
		assertTrue(dialTab().findViewById(R.id.dial_keyboard).getHeight() > 0);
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
		main.getCurrentActivity().findViewById(R.id.lp_more_setting).performClick();
		Activity settings = Robolectric.buildActivity(KcSettingActivity.class, nextStarted()).setup().get();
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

		settings.findViewById(R.id.set_area_code_id).performClick();
		SettingAreaCode areaCode = Robolectric.buildActivity(SettingAreaCode.class, nextStarted()).setup().get();
		((TextView) areaCode.findViewById(R.id.editText_setting_areacode)).setText("0755");
		areaCode.findViewById(R.id.setting_code).performClick();
		KC2011.selectTab(0);
		dialTab().findViewById(R.id.DigitDeleteButton).performLongClick();
		typeOnDialPad("83001234");
		assertEquals("075583001234", pressCall().getStringExtra("called_num"));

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

	private static View rowOf(ListView list, String number) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (number.equals(text(row, R.id.prog_list_title))) {
				return row;
			}
		}
		throw new AssertionError("no row for " + number);
	}
}
