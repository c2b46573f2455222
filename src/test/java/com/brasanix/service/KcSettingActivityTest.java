package com.brasanix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;
import com.brasanix.recharge.KcRechargeAll;
import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.ui.ActivityCostSearch;
import com.brasanix.ui.ActivityForgetPassword;
import com.brasanix.ui.KcMoreActivity;
import com.brasanix.view.KcDialSettingActivity;
import com.brasanix.view.SettingAreaCode;
import com.ddt.R;
import com.fendatra.PrefsHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab as KC2011 shows it after login, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class KcSettingActivityTest extends AccountDriver {
	/** The settings screen as a user reaches it: the more tab of the main tabs (the more page), then its settings icon. */
	private static KcSettingActivity openSettingsTab(String installedVersion) {
		openMainTabs(installedVersion);
		ShadowDialog.reset();
		shadowOf(app()).clearNextStartedActivities();
		KcMoreActivity more = Robolectric.buildActivity(KcMoreActivity.class).setup().get();
		return Robolectric.buildActivity(KcSettingActivity.class, click(more, R.id.lp_more_setting)).setup().get();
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
		assertEquals("file:///android_asset/price.html", price.getStringExtra("url"));
		assertOpens(ActivityForgetPassword.class, click(settings, R.id.set_update_pwd_id));
		assertOpens(SettingAreaCode.class, click(settings, R.id.set_area_code_id));
		assertOpens(KcDialSettingActivity.class, click(settings, R.id.set_dial_setting));
		assertOpens(KcDefCallActivity.class, click(settings, R.id.set_def_call_id));
		assertOpens(KcCustomerServiceActivity.class, click(settings, R.id.set_customer_service_id));
		assertEquals(BASE + "/help.html", click(settings, R.id.set_help_id).getStringExtra("url"));
		assertEquals(BASE, click(settings, R.id.set_website_id).getStringExtra("url"));
		assertOpens(KcUpgradeActivity.class, click(settings, R.id.set_upgrade_id));
		// the newer version the server announced is shown on the upgrade row
		assertEquals("V1.1.0", text(settings, R.id.set_update_showv));
	}

	@Test
	public void accountPagesShowTheAccountAndItsRecharge() throws Exception {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		KcRechargeAll card = Robolectric.buildActivity(KcRechargeAll.class,
				new Intent(app(), KcRechargeAll.class).putExtra("mPayKind", "701")).setup().get();
		type(card, R.id.InputSerialField, "1000000000000002");
		type(card, R.id.InputPwdField, "100000000000000002");
		card.findViewById(R.id.DoChargeButton).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		String details = fetch(click(settings, R.id.set_account_details_id).getStringExtra("url"));
		assertTrue(details, details.contains("账号 13800000001 当前余额 130.00 元"));
		assertTrue(details, details.contains("充值卡 1000000000000002</td><td>30元</td><td>成功"));
		String payLog = fetch(click(settings, R.id.set_pay_log_id).getStringExtra("url"));
		assertTrue(payLog, payLog.contains("账号 13800000001 的充值记录"));
		assertTrue(payLog, payLog.contains("充值卡 1000000000000002</td><td>30元</td><td>成功"));
	}

	@Test
	public void dialSettingShowsTheServersTextsOfBothModes() {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		KcDialSettingActivity dial = Robolectric.buildActivity(KcDialSettingActivity.class,
				click(settings, R.id.set_dial_setting)).setup().get();
		assertEquals("回拨方式", text(dial, R.id.text_dial));
		assertEquals("拨号后系统回拨到您的手机,接听后自动接通对方。", text(dial, R.id.text_dial_info));
		assertEquals("直拨方式", text(dial, R.id.text_match));
		assertEquals("用手机直接拨出,按本机资费计费,无需等待回拨。", text(dial, R.id.text_match_info));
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
		assertEquals("当前版本：V 1.0.0", text(upgrade, R.id.version_textview));
		upgrade.findViewById(R.id.check_upgrade).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		idle(2000);
		assertEquals("新版本1.1.0:通话更清晰,修复了已知问题。", dialogMessage());
		clickDialog(R.id.dialog_positive);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Intent[] install = new Intent[1];
		waitFor(() -> install[0] != null || (install[0] = nextStarted()) != null);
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
		assertEquals(View.GONE, settings.findViewById(R.id.set_update_shownew).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.set_update_showv).getVisibility());
	}

	@Test
	public void customerServiceCallsTheServiceNumberFromTheServer() {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		KcCustomerServiceActivity service = Robolectric.buildActivity(KcCustomerServiceActivity.class,
				click(settings, R.id.set_customer_service_id)).setup().get();
		TextView number = (TextView) service.findViewById(R.id.customertext1);
		assertEquals("4008001234", number.getText().toString());
		service.findViewById(R.id.customerbutton).performClick();
		assertEquals("确定拨打客服电话 4008001234 吗?", dialogMessage());
		clickDialog(R.id.dialog_negative);
		number.performClick();
		assertEquals("确定拨打客服电话 4008001234 吗?", dialogMessage());
		assertNull(nextStarted());
		clickDialog(R.id.dialog_positive);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void aboutShowsTheAboutPageFromTheServerInfo() throws Exception {
		KcSettingActivity settings = openSettingsTab("1.0.0");
		Intent about = click(settings, R.id.set_about_id);
		KcHtmlActivity page = Robolectric.buildActivity(KcHtmlActivity.class, about).setup().get();
		assertEquals("关于我们", text(page, R.id.title_back_rightText));
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(BASE + "/about.html", url);
		assertTrue(fetch(url).contains("DDT 回拨电话:拨号后系统回拨到您的手机"));
	}

	private static int backgroundOf(android.app.Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
