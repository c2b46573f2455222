package com.brasanix.ui;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.startApp;
import static com.brasanix.sildingscreen.AccountDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ddt.R;
import com.fendatra.PrefsHelper;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cost search ("余额查询") that the settings screen opens for a logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCostSearchTest {
	private static KcServer server;

	@BeforeClass
	public static void startServer() {
		server = KcServer.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static String text(ActivityCostSearch activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheTimedBalanceAndValidity() {
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, "13800000003");
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, "888888");
		startApp();
		ActivityCostSearch search = Robolectric.buildActivity(ActivityCostSearch.class).setup().get();
		waitFor(() -> text(search, R.id.pakage).length() > 0);
		assertEquals("计时", text(search, R.id.pakage));
		assertEquals("20.00", text(search, R.id.dayNum));
		assertEquals("元", text(search, R.id.RMB));
		assertEquals("2030-12-31", text(search, R.id.validityTime));
		assertEquals(View.VISIBLE, search.findViewById(R.id.remainAndvalidy).getVisibility());
	}
}
