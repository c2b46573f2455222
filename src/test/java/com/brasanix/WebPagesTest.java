package com.brasanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.brasanix.service.KcGiveActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The web screens: pages of the server, loading and waiting views, back/forward/reload and the error page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AccountDriver {

	@Before
	public void loggedIn() {
		logIn("13800000001", "123456");
	}

	private static ShadowWebView web(android.app.Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	@Test
	public void htmlPageLoadsTheAutoLoginPageWithLoadingDialogAndGoesBackInside() throws Exception {
		// a notice link (406: the official site, auto-login page) that the main tabs open
		Intent main = startApp().putExtra("messagelink", "406");
		Robolectric.buildActivity(KC2011.class, main).setup();
		Intent site = nextStarted(KcHtmlActivity.class);
		KcHtmlActivity page = Robolectric.buildActivity(KcHtmlActivity.class, site).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertFalse(webView.getSettings().getSavePassword()); // passwords typed in the page are not kept
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(BASE + "/index.php?autoLogin/index/userId/13800000001/"));
		assertTrue(fetch(url).contains("欢迎您,13800000001"));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // the address with the password's digest is not logged
			assertFalse(item.msg, item.msg.contains("/pwd/"));
		}

		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertFalse(loading.isShowing());

		shadowOf(webView).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(page.isFinishing());
	}

	@Test
	public void billsPageLoadsTheCallRecordsAndHidesTheWaitingView() throws Exception {
		startApp();
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();
		KcGiveActivity bills = Robolectric.buildActivity(KcGiveActivity.class,
				click(settings, R.id.set_bill_id)).setup().get();
		String url = web(bills, R.id.shopWebView).getLastLoadedUrl();
		assertTrue(url, url.startsWith(BASE + "/api/usercdr.php?"));
		assertTrue(fetch(url).contains("账号 13800000001 的话单"));
		View waiting = bills.findViewById(R.id.layout_web_waiting);
		assertEquals(View.VISIBLE, waiting.getVisibility());
		WebView webView = (WebView) bills.findViewById(R.id.shopWebView);
		web(bills, R.id.shopWebView).getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.GONE, waiting.getVisibility());
	}

	@Test
	public void goodsPageLoadsTheMallOnceTheServerGivesItsAddressAndOpensOtherLinksApart() throws Exception {
		Intent main = startApp();
		KcGiveActivity goods = Robolectric.buildActivity(KcGiveActivity.class,
				new Intent(app(), KcGiveActivity.class).putExtra("goodsWeb", true)).setup().get();
		assertFalse(web(goods, R.id.shopWebView).getLastLoadedUrl().startsWith(BASE));
		Robolectric.buildActivity(KC2011.class, main).setup(); // asks the system message with the mall address
		waitFor(() -> web(goods, R.id.shopWebView).getLastLoadedUrl().startsWith(BASE + "/mall?"));
		String mall = web(goods, R.id.shopWebView).getLastLoadedUrl();
		assertTrue(fetch(mall).contains("13800000001 欢迎选购"));

		WebView webView = (WebView) goods.findViewById(R.id.shopWebView);
		assertFalse(webView.getSettings().getSavePassword()); // passwords typed in the mall are not kept
		shadowOf(app()).clearNextStartedActivities();
		web(goods, R.id.shopWebView).getWebViewClient().shouldOverrideUrlLoading(webView, mall);
		assertNull(nextStarted());
		web(goods, R.id.shopWebView).getWebViewClient().shouldOverrideUrlLoading(webView, BASE + "/ad/more1.html");
		Intent other = nextStarted();
		assertEquals(KcHtmlActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(BASE + "/ad/more1.html", other.getStringExtra("url"));
		assertEquals(mall, web(goods, R.id.shopWebView).getLastLoadedUrl()); // the mall page stays
	}

	@Test
	public void browserGoesBackForwardReloadsAndShowsTheErrorPageOnATimeout() {
		Intent open = new Intent(app(), WebViewActivity.class).putExtra("url", BASE + "/").putExtra("title", "官网");
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		WebView webView = browser.webView;
		assertEquals(BASE + "/", shadowOf(webView).getLastLoadedUrl());
		browser.timeout = 300;
		shadowOf(webView).getWebViewClient().onPageStarted(webView, BASE + "/", null);
		assertEquals(View.VISIBLE, browser.findViewById(R.id.web_loading).getVisibility());
		waitFor(() -> browser.findViewById(R.id.web_error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, webView.getVisibility());
		assertEquals(View.GONE, browser.findViewById(R.id.web_loading).getVisibility());

		browser.findViewById(R.id.web_reload).performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertEquals(View.GONE, browser.findViewById(R.id.web_error).getVisibility());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.web_loading).getVisibility());

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, BASE + "/mall");
		assertEquals(BASE + "/mall", shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).pushEntryToHistory(BASE + "/"); // the history the page loads leave
		shadowOf(webView).pushEntryToHistory(BASE + "/mall");
		browser.findViewById(R.id.web_forward).performClick();
		assertEquals(0, shadowOf(webView).getGoForwardInvocations());
		browser.findViewById(R.id.web_back).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		browser.findViewById(R.id.web_forward).performClick();
		assertEquals(1, shadowOf(webView).getGoForwardInvocations());
		idle(100);
	}
}
