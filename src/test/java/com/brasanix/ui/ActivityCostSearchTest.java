package com.brasanix.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cost search ("余额查询") that the settings screen opens for a logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCostSearchTest extends AccountDriver {

	@Test
	public void showsTheTimedBalanceAndValidity() {
		logIn("13800000003", "888888");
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
