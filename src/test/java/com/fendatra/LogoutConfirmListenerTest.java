package com.fendatra;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.clickDialog;
import static com.brasanix.sildingscreen.AccountDriver.dialogMessage;
import static com.brasanix.sildingscreen.AccountDriver.logIn;
import static com.brasanix.sildingscreen.AccountDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutConfirmListenerTest {

	@Test
	public void logoutFromSettingsClearsTheAccountAndOpensLogin() {
		logIn("13800000001", "123456");
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();

		settings.findViewById(R.id.setting_exit_btn).performClick();
		assertEquals(app().getString(R.string.setting_logoutsoft), dialogMessage());
		clickDialog(R.id.dialog_positive);

		assertEquals("", PrefsHelper.getStringPref(app(), PrefsHelper.userPwdKey));
		assertFalse(PrefsHelper.isCredentialsSaved(app()));
		assertTrue(PrefsHelper.getBooleanPref(app(), PrefsHelper.logoutButtonKey, false));
		assertTrue(settings.isFinishing());
		Intent next = nextStarted();
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginPromptOpensLoginFromTheApplicationInANewTask() {
		logIn("", "");
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();
		assertFalse(KcUtil.checkLogin(R.string.seach_balance_login_prompt, settings));
		assertEquals(app().getString(R.string.seach_balance_login_prompt), dialogMessage());
		clickDialog(R.id.dialog_positive);

		Intent next = nextStarted();
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
