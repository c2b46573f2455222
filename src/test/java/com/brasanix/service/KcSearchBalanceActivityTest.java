package com.brasanix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brasanix.KC2011;
import com.ddt.R;
import com.brasanix.recharge.KcRechargePayTypes;
import com.brasanix.sildingscreen.AccountDriver;
import com.fendatra.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The balance screen (opened from the recharge screen's title bar), its meal packages, and the favourable info. */
@RunWith(RobolectricTestRunner.class)
public class KcSearchBalanceActivityTest extends AccountDriver {

	@Test
	public void balanceShowsTheAccountsMoneyAndItsMealPackages() {
		logIn("13800000001", "123456");
		startApp();
		KcRechargePayTypes payTypes = Robolectric.buildActivity(KcRechargePayTypes.class).setup().get();
		payTypes.findViewById(R.id.btn_nav_right).performClick();
		KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class,
				nextStarted()).setup().get();
		waitFor(() -> text(balance, R.id.balance).length() > 0);
		assertEquals("100.00元", text(balance, R.id.balance));
		assertEquals("13800000001", text(balance, R.id.account));
		assertEquals("2030-12-31", text(balance, R.id.validity));
		assertEquals("剩余:300分钟", text(balance, R.id.bytc_info));

		balance.findViewById(R.id.bytc).performClick();
		KcRechargeMealActivity meal = Robolectric.buildActivity(KcRechargeMealActivity.class,
				nextStarted()).setup().get();
		assertEquals("包月信息", text(meal, R.id.sys_title_txt));
		ListView list = (ListView) meal.findViewById(R.id.bytc_another_info);
		assertEquals(1, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("包月畅聊套餐", text(item, R.id.name_tv));
		assertEquals("开始时间:2024-01-01\n到期时间:2030-12-31\n剩余时长:300分钟",
				text(item, R.id.info_tv));
	}

	@Test
	public void withoutAccountItAsksToLogIn() {
		startApp();
		KcRechargePayTypes payTypes = Robolectric.buildActivity(KcRechargePayTypes.class).setup().get();
		payTypes.findViewById(R.id.btn_nav_right).performClick();
		assertNull(nextStarted());
		assertEquals("请先登录后再查询余额", dialogMessage());
	}

	@Test
	public void favourableShowsTheServersSystemMessage() {
		KcFavourableActivity none = Robolectric.buildActivity(KcFavourableActivity.class).setup().get();
		assertEquals("暂无优惠活动", text(none, R.id.favourableInfoView));

		logIn("13800000001", "123456");
		Intent main = startApp();
		assertEquals(KC2011.class.getName(), main.getComponent().getClassName());
		Robolectric.buildActivity(KC2011.class, main).setup();
		waitFor(() -> PrefsHelper.getStringPref(app(), "system_info").length() > 0);
		KcFavourableActivity favourable = Robolectric.buildActivity(KcFavourableActivity.class).setup().get();
		assertEquals("系统公告:春节期间充值享九折优惠。\n您的账户已开通包月畅聊套餐。", text(favourable, R.id.favourableInfoView));
	}
}
