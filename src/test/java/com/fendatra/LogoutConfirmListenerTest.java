package com.fendatra;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutConfirmListenerTest {

	@Test
	public void logoutFromSettingsClearsTheAccountAndOpensLogin() {
		PrefsHelper.putStringPref(app(), PrefsHelper.userPhoneKey, "13800000001");
		PrefsHelper.putStringPref(app(), PrefsHelper.userPwdKey, "123456");
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class).setup().get();

		settings.findViewById(R.id.setting_exit_btn).performClick();
		assertEquals(app().getString(R.string.setting_logoutsoft), dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("", PrefsHelper.getStringPref(app(), PrefsHelper.userPwdKey));
		assertFalse(PrefsHelper.isCredentialsSaved(app()));
		assertTrue(PrefsHelper.getBooleanPref(app(), PrefsHelper.logoutButtonKey, false));
		assertTrue(settings.isFinishing());
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
