package com.brasanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brasanix.KcHtmlActivity;
import com.brasanix.recharge.KcRechargePayTypes;
import com.brasanix.recommend.KcContactsSelectMainActivity;
import com.brasanix.service.KcBakContactActivity;
import com.brasanix.service.KcCustomerServiceActivity;
import com.brasanix.service.KcFavourableActivity;
import com.brasanix.service.KcGiveActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The more page (the main tabs' more tab), with the ads the main tabs fetched. */
@RunWith(RobolectricTestRunner.class)
public class KcMoreActivityTest extends AccountDriver {

	private static KcMoreActivity openMorePage(Intent intent) {
		openMainTabs("1.0.0");
		shadowOf(app()).clearNextStartedActivities();
		return Robolectric.buildActivity(KcMoreActivity.class, intent).setup().get();
	}

	@Test
	public void adCarouselRollsAndEachAdOpensItsPage() {
		KcMoreActivity more = openMorePage(new Intent(app(), KcMoreActivity.class));
		ViewGroup dots = (ViewGroup) more.findViewById(R.id.v_dot_id);
		assertEquals(3, dots.getChildCount());
		ViewPager pager = (ViewPager) more.findViewById(R.id.vp);
		assertEquals(0, pager.getCurrentItem());
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		KcMoreActivity.getAdViews(more).get(2).performClick();
		Intent ad = nextStarted();
		assertEquals(KcHtmlActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(BASE + "/ad/more3.html", ad.getStringExtra("url"));
	}

	@Test
	public void adCarouselPausesWhileTheScreenIsStoppedAndRollsAgainWhenItShows() throws Exception {
		openMainTabs("1.0.0");
		ActivityController<KcMoreActivity> controller =
				Robolectric.buildActivity(KcMoreActivity.class, new Intent(app(), KcMoreActivity.class)).setup();
		KcMoreActivity more = controller.get();
		waitFor(() -> KcMoreActivity.getCurrentPage(more) == 1);
		controller.pause().stop();
		int page = KcMoreActivity.getCurrentPage(more);
		for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(50)) {
			assertEquals(page, KcMoreActivity.getCurrentPage(more)); // the carousel rolls every 2 s while it runs
		}
		controller.restart().resume();
		waitFor(() -> KcMoreActivity.getCurrentPage(more) != page);
	}

	@Test
	public void eachActionOpensItsScreenAndShareOpensTheShareLink() throws Exception {
		KcMoreActivity more = openMorePage(new Intent(app(), KcMoreActivity.class));
		assertEquals(KcSettingActivity.class.getName(), click(more, R.id.lp_more_setting).getComponent().getClassName());
		assertEquals(KcRechargePayTypes.class.getName(), click(more, R.id.lp_more_charging).getComponent().getClassName());
		assertEquals(KcContactsSelectMainActivity.class.getName(), click(more, R.id.lp_more_recommend).getComponent().getClassName());
		assertEquals(KcCustomerServiceActivity.class.getName(), click(more, R.id.lp_more_servicephone).getComponent().getClassName());
		assertEquals(KcBakContactActivity.class.getName(), click(more, R.id.lp_more_backup).getComponent().getClassName());
		assertEquals(KcFavourableActivity.class.getName(), click(more, R.id.lp_more_barging).getComponent().getClassName());
		assertEquals(ActivityCostSearch.class.getName(), click(more, R.id.lp_more_count).getComponent().getClassName());
		assertTrue(click(more, R.id.lp_more_phonelist).getBooleanExtra("isCallLogWeb", false));

		Intent share = click(more, R.id.lp_more_hotline);
		assertTrue(share.getBooleanExtra("isGiveWeb", true));
		KcGiveActivity give = Robolectric.buildActivity(KcGiveActivity.class, share).setup().get();
		String url = shadowOf((WebView) give.findViewById(R.id.shopWebView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(BASE + "/api/getshare.php?"));
		assertTrue(fetch(url).contains("账号 13800000001 当前余额 100.00 元"));
	}

	@Test
	public void recommendingAFriendNumberSendsTheShareTextBySms() {
		Intent withNumber = new Intent(app(), KcMoreActivity.class).putExtra("recNumber", "13800000002");
		KcMoreActivity more = openMorePage(withNumber);
		Intent sms = click(more, R.id.lp_more_recommend);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:13800000002", sms.getDataString());
		assertEquals("我在用DDT打电话,又省钱又清晰,快来试试吧!推荐人:13800000001", sms.getStringExtra("sms_body"));
	}
}
