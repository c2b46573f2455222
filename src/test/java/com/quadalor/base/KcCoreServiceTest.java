package com.quadalor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.tools.EncrypMD5;
import com.brasanix.ui.KcDialogActivity;
import com.ddt.R;
import com.fendatra.AppConfig;
import com.fendatra.JsonResult;
import com.fendatra.KcUtil;
import com.fendatra.PrefsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The requests that KcCoreService makes as the app starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KcCoreServiceTest extends AccountDriver {
	private final Map<String, String> broadcasts = new HashMap<String, String>();

	/** Records the answer ("msg") broadcast under each action. */
	private void listen(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.put(intent.getAction(), intent.getStringExtra("msg"));
			}
		}, filter);
	}

	@Test
	public void serverInfoIsSavedAtStart() throws Exception {
		launch();
		waitFor(() -> PrefsHelper.getStringPref(app(), PrefsHelper.helpKey).length() > 0);
		assertEquals("95013001", PrefsHelper.getStringPref(app(), PrefsHelper.regDidKey));
		assertEquals("95013000", PrefsHelper.getStringPref(app(), PrefsHelper.callbackDidKey));
		assertEquals("95013002", PrefsHelper.getStringPref(app(), PrefsHelper.resetDidKey));
		assertEquals(BASE + "/about.html", PrefsHelper.getStringPref(app(), PrefsHelper.aboutKey));
		assertEquals(BASE + "/agreement.html", PrefsHelper.getStringPref(app(), PrefsHelper.agreementKey));
		assertEquals(BASE + "/help.html", PrefsHelper.getStringPref(app(), PrefsHelper.helpKey));
	}

	@Test
	public void adsAreSavedAndTheirPicturesDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		listen("com.kc.getad");
		openMainTabs("1.1.0");
		waitFor(() -> broadcasts.containsKey("com.kc.getad"));
		assertEquals(1, PrefsHelper.getIntPref(app(), "jkey_adstartimage_num", -1));
		assertEquals(2, PrefsHelper.getIntPref(app(), "jkey_adcallwait_num", -1));
		assertEquals(1, PrefsHelper.getIntPref(app(), "jkey_adbanner_num", -1));
		assertEquals(3, PrefsHelper.getIntPref(app(), "jkey_admore_num", -1));
		assertEquals(BASE + "/ad/wait2.html", PrefsHelper.getStringPref(app(), "jkey_adcallwaiturl1"));
		assertEquals("wait2.png", PrefsHelper.getStringPref(app(), "jkey_adcallwaitpic1"));
		assertEquals("more3.png", PrefsHelper.getStringPref(app(), "jkey_admorepic2"));
		for (String name : new String[] {"start1", "wait1", "wait2", "banner1", "more1", "more2", "more3"}) {
			File picture = new File(AppConfig.dataDirectory + name + ".png");
			waitFor(picture::exists);
			assertTrue(picture.length() > 0);
		}
	}

	@Test
	public void systemNoticeIsShownAndMarkedRead() throws Exception {
		openMainTabs("1.1.0");
		Intent[] notice = new Intent[1];
		waitFor(() -> (notice[0] = nextStarted(KcDialogActivity.class)) != null);
		assertTrue(notice[0].getBooleanExtra("SystemAccount", false));
		assertEquals("系统公告:春节期间充值享九折优惠。\n您的账户已开通包月畅聊套餐。", notice[0].getStringExtra("Str"));
		assertEquals("102", PrefsHelper.getStringPref(app(), "ReadSysMsgID"));
		assertEquals("4008001234", PrefsHelper.getStringPref(app(), "service_tel"));
	}

	/** Starts the app logged in and lets it handle the system-message answer; returns the notice it opened, or null. */
	private Intent startAndTakeNotice() {
		broadcasts.remove("com.kc.logic.sysmsg");
		openMainTabs("1.1.0");
		waitFor(() -> broadcasts.containsKey("com.kc.logic.sysmsg"));
		idle(100);
		return nextStarted(KcDialogActivity.class);
	}

	@Test
	public void systemNoticeShowsOnceAndANewOneAgain() {
		listen("com.kc.logic.sysmsg");
		assertNotNull(startAndTakeNotice());
		assertNull(startAndTakeNotice());
		PrefsHelper.putStringPref(app(), "ReadSysMsgID", "101"); // read before notice 102 came
		assertNotNull(startAndTakeNotice());
	}

	@Test
	public void olderVersionGetsTheUpgradePrompt() throws Exception {
		openMainTabs("1.0.0");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(app().getString(R.string.check_upgrade_title), dialogText(R.id.dialog_title));
		assertEquals("新版本1.1.0:通话更清晰,修复了已知问题。", dialogMessage());
		assertEquals(BASE + "/download/ddt-1.1.0.apk", PrefsHelper.getStringPref(app(), PrefsHelper.urlKey));
	}

	@Test
	public void latestVersionGetsNoPrompt() throws Exception {
		listen("com.kc.updateapp");
		openMainTabs("1.1.0");
		waitFor(() -> broadcasts.containsKey("com.kc.updateapp"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("V1.1.0", PrefsHelper.getStringPref(app(), PrefsHelper.versionKey));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedRequestBroadcastsTheDefaultResult() throws Exception {
		launch();
		PrefsHelper.putStringPref(app(), "DfineUri_prefix", "http://127.0.0.1:" + closedPort());
		listen("com.kc.logic.serverinfo");
		KcUtil.startServerInfoService(app());
		waitFor(() -> broadcasts.containsKey("com.kc.logic.serverinfo"));
		assertEquals(PrefsHelper.getStringPref(app(), "DfineDefaultResult"), broadcasts.get("com.kc.logic.serverinfo"));
		assertEquals("服务器异常,请稍后再试!", new JsonResult(broadcasts.get("com.kc.logic.serverinfo")).getString("msg"));
		assertEquals("", PrefsHelper.getStringPref(app(), PrefsHelper.regDidKey));
	}

	@Test
	public void queryIsSignedWithTheSavedPassword() throws Exception {
		Hashtable params = new Hashtable();
		params.put("phone", "13800000001");
		assertEquals("phone=13800000001", KcCoreService.buildQueryString(params));

		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, "123456");
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : KcCoreService.buildQueryString(params).split("&")) {
			query.put(pair.split("=")[0], pair.split("=")[1]);
		}
		String sign = query.get("sign");
		assertEquals(System.currentTimeMillis() / 100, Long.parseLong(sign), 100);
		EncrypMD5 md5 = EncrypMD5.getInstance();
		assertEquals(md5.encryptByMD5(md5.encryptByMD5("123456") + sign), query.get("passwordmd"));
	}

	@Test
	public void requestServerFailsOverToTheDetectedHostAfterThreeTimeouts() throws Exception {
		String dead = "http://127.0.0.1:" + closedPort();
		PrefsHelper.putStringPref(app(), "DfineUri_prefix", dead);
		PrefsHelper.putStringPref(app(), "DfineAddrurl", BASE + "/addrok.html");
		String url = dead + "/api/serverinfo.php?v=1.0.0";

		assertNull(KcCoreService.requestServer(url, app()));
		assertEquals(0, PrefsHelper.getIntPrefOrZero(app(), "TimeoutCount"));

		PrefsHelper.putBooleanPref(app(), "DfineIsOpenDetectionServer", true);
		for (int i = 1; i <= 3; i++) {
			assertNull(KcCoreService.requestServer(url, app()));
			assertEquals(i, PrefsHelper.getIntPrefOrZero(app(), "TimeoutCount"));
			assertEquals(dead, PrefsHelper.getStringPref(app(), "DfineUri_prefix"));
		}
		JsonResult result = KcCoreService.requestServer(url, app());
		assertNotNull(result);
		assertEquals("95013001", result.getString("regdid"));
		assertEquals(BASE, PrefsHelper.getStringPref(app(), "DfineUri_prefix"));
		assertEquals(0, PrefsHelper.getIntPrefOrZero(app(), "TimeoutCount"));
		assertEquals(BASE, PrefsHelper.getStringPref(app(), "UriPrefix"));
	}
}
