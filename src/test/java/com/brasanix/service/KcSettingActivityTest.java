package com.brasanix.service;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.dialogMessage;
import static com.brasanix.sildingscreen.AccountDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.ui.ActivityCostSearch;
import com.brasanix.ui.ActivityForgetPassword;
import com.brasanix.view.KcDialSettingActivity;
import com.brasanix.view.SettingAreaCode;
import com.ddt.R;
import com.fendatra.PrefsHelper;

import java.io.File;
import java.time.Duration;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab as KC2011 shows it after login, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class KcSettingActivityTest {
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

	/** Logged in with the given installed version: splash, then the main tabs, which ask the server for the
	 * system message, the latest version and the ads; returns the tabs once the answers are saved. */
	public static KC2011 openMainTabs(String installedVersion) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = installedVersion;
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, "13800000001");
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, "123456");
		Intent main = AccountDriver.startApp();
		KC2011 tabs = Robolectric.buildActivity(KC2011.class, main).setup().get();
		waitFor(() -> PrefsHelper.getStringPref(app(), "service_tel").length() > 0
				&& PrefsHelper.getIntPref(app(), "jkey_admore_num", 0) > 0);
		idle(1000);
		return tabs;
	}

	/** The more tab of the main tabs (config tab_setting=yes: the settings screen, started with KC2011's intent). */
	public static KcSettingActivity openSettingsTab(String installedVersion) {
		openMainTabs(installedVersion);
		ShadowDialog.reset();
		shadowOf(app()).clearNextStartedActivities();
		Intent tab = new Intent(app(), KcSettingActivity.class).putExtra("noResultTitle", false);
		return Robolectric.buildActivity(KcSettingActivity.class, tab).setup().get();
	}

	public static Intent click(android.app.Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle(100);
		return AccountDriver.nextStarted(screen);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void eachRowOpensWhatItNames() {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		assertOpens(ActivityCostSearch.class, click(settings, R.id.set_check_money_id));
		Intent bills = click(settings, R.id.set_bill_id);
		assertOpens(KcGiveActivity.class, bills);
		assertTrue(bills.getBooleanExtra("isCallLogWeb", false));
		assertEquals("DDT 收支明细", click(settings, R.id.set_account_details_id).getStringExtra("title"));
		assertEquals("DDT 充值记录", click(settings, R.id.set_pay_log_id).getStringExtra("title"));
		Intent price = click(settings, R.id.set_price_info_id);
		assertOpens(KcHtmlActivity.class, price);
		assertEquals("资费说明", price.getStringExtra("title"));
		assertOpens(ActivityForgetPassword.class, click(settings, R.id.set_update_pwd_id));
		assertOpens(SettingAreaCode.class, click(settings, R.id.set_area_code_id));
		assertOpens(KcDialSettingActivity.class, click(settings, R.id.set_dial_setting));
		assertOpens(KcDefCallActivity.class, click(settings, R.id.set_def_call_id));
		assertOpens(KcCustomerServiceActivity.class, click(settings, R.id.set_customer_service_id));
		assertEquals(BASE + "/help.html", click(settings, R.id.set_help_id).getStringExtra("url"));
		assertEquals(BASE, click(settings, R.id.set_website_id).getStringExtra("url"));
		assertOpens(KcUpgradeActivity.class, click(settings, R.id.set_upgrade_id));
		// the newer version the server announced is shown on the upgrade row
		assertEquals("V1.1.0", ((TextView) settings.findViewById(R.id.set_update_showv)).getText().toString());
	}

	@Test
	public void rowsNeedingAnAccountAskToLogInFirst() {
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();
		assertNull(click(settings, R.id.set_check_money_id));
		assertEquals(app().getString(R.string.seach_balance_login_prompt), dialogMessage());
		assertNull(click(settings, R.id.set_bill_id));
		assertEquals(app().getString(R.string.seach_bill_login_prompt), dialogMessage());
		assertNull(click(settings, R.id.set_update_pwd_id));
		assertEquals(app().getString(R.string.update_pwd_login_prompt), dialogMessage());
	}

	@Test
	public void voiceAndAutoAnswerTogglesAreSavedAndShown() {
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();
		assertEquals(R.drawable.voice_choose_yes, backgroundOf(settings, R.id.set_voice_img));
		settings.findViewById(R.id.set_voice_id).performClick();
		settings.findViewById(R.id.set_autocall_id).performClick();
		assertFalse(PrefsHelper.getBooleanPref(app(), PrefsHelper.settingVoiceKey, true));
		assertFalse(PrefsHelper.getBooleanPref(app(), PrefsHelper.settingAutoCallKey, true));
		assertEquals(R.drawable.voice_choose_no, backgroundOf(settings, R.id.set_voice_img));

		KcSettingActivity again = Robolectric.buildActivity(KcSettingActivity.class).setup().get();
		assertEquals(R.drawable.voice_choose_no, backgroundOf(again, R.id.set_voice_img));
		assertEquals(R.drawable.voice_choose_no, backgroundOf(again, R.id.set_autocall_img));
		again.findViewById(R.id.set_voice_id).performClick();
		assertTrue(PrefsHelper.getBooleanPref(app(), PrefsHelper.settingVoiceKey, false));
		assertEquals(R.drawable.voice_choose_yes, backgroundOf(again, R.id.set_voice_img));
	}

	@Test
	public void upgradeOffersTheNewerVersionAndDownloadsItWithProgress() {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		KcUpgradeActivity upgrade = Robolectric.buildActivity(KcUpgradeActivity.class,
				click(settings, R.id.set_upgrade_id)).setup().get();
		assertEquals("当前版本：V 1.0.0", ((TextView) upgrade.findViewById(R.id.version_textview)).getText().toString());
		upgrade.findViewById(R.id.check_upgrade).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		idle(2000);
		assertEquals("新版本1.1.0:通话更清晰,修复了已知问题。", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Intent[] install = new Intent[1];
		waitFor(() -> install[0] != null || (install[0] = AccountDriver.nextStarted(upgrade)) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("ddt-1.1.0.apk", apk.getName());
		assertEquals(200 * 1024, apk.length());
		assertEquals(200 * 1024, progress.getMax());
		assertEquals(200 * 1024, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void upgradeOnTheLatestVersionShowsNoUpdate() {
		KcSettingActivity settings = openSettingsTab("1.1.0");
		KcUpgradeActivity upgrade = Robolectric.buildActivity(KcUpgradeActivity.class,
				click(settings, R.id.set_upgrade_id)).setup().get();
		upgrade.findViewById(R.id.check_upgrade).performClick();
		idle(2000);
		assertEquals("您的DDT版本已是最新版本，无需升级！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void customerServiceCallsTheServiceNumberFromTheServer() {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		KcCustomerServiceActivity service = Robolectric.buildActivity(KcCustomerServiceActivity.class,
				click(settings, R.id.set_customer_service_id)).setup().get();
		TextView number = (TextView) service.findViewById(R.id.customertext1);
		assertEquals("4008001234", number.getText().toString());
		number.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定拨打客服电话 4008001234 吗?", dialogMessage());
		assertNull(AccountDriver.nextStarted(service));
		confirm.findViewById(R.id.dialog_positive).performClick();
		Intent call = AccountDriver.nextStarted(service);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void aboutShowsTheAboutPageFromTheServerInfo() throws Exception {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		Intent about = click(settings, R.id.set_about_id);
		KcHtmlActivity page = Robolectric.buildActivity(KcHtmlActivity.class, about).setup().get();
		assertEquals("关于我们", ((TextView) page.findViewById(R.id.title_back_rightText)).getText().toString());
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(BASE + "/about.html", url);
		assertTrue(fetch(url).contains("DDT 回拨电话:拨号后系统回拨到您的手机"));
	}

	public static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static int backgroundOf(android.app.Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
