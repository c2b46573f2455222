package com.brasanix.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brasanix.KC2011;
import com.ddt.R;
import com.fendatra.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcWelcomeNewLoginActivityTest extends AccountDriver {
	private KcWelcomeNewLoginActivity login;

	@Before
	public void openLogin() {
		Intent intent = startApp();
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), intent.getComponent().getClassName());
		login = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class, intent).setup().get();
	}

	@Test
	public void loginSavesAccountAndOpensMainTabs() {
		type(login, R.id.welcome_logon, "13800000001");
		type(login, R.id.welcome_logon_pwd, "123456");
		login.findViewById(R.id.welcome_manual_login_btn).performClick();

		waitFor(() -> login.isFinishing());
		assertEquals(KC2011.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("13800000001", PrefsHelper.getStringPref(app(), PrefsHelper.userPhoneKey));
		assertEquals("123456", PrefsHelper.getStringPref(app(), PrefsHelper.userPwdKey));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() {
		type(login, R.id.welcome_logon, "13800000001");
		type(login, R.id.welcome_logon_pwd, "000000");
		login.findViewById(R.id.welcome_manual_login_btn).performClick();

		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(nextStarted());
		assertFalse(PrefsHelper.isCredentialsSaved(app()));
	}

	@Test
	public void serverDownShowsTheDefaultResultMessage() throws Exception {
		PrefsHelper.putStringPref(app(), "DfineUri_prefix", "http://127.0.0.1:" + closedPort());
		type(login, R.id.welcome_logon, "13800000001");
		type(login, R.id.welcome_logon_pwd, "123456");
		login.findViewById(R.id.welcome_manual_login_btn).performClick();

		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("服务器异常,请稍后再试!", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldIsRefusedBeforeAnyRequest() {
		login.findViewById(R.id.welcome_manual_login_btn).performClick();
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());

		type(login, R.id.welcome_logon, "13800000001");
		login.findViewById(R.id.welcome_manual_login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());
	}
}
