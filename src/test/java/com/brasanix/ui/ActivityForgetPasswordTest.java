package com.brasanix.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityForgetPasswordTest extends AccountDriver {

	@Test
	public void forgottenPasswordCallsTheResetNumberFromServerInfo() {
		KcWelcomeNewLoginActivity login = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class, startApp()).setup().get();
		login.findViewById(R.id.goGetPwd).performClick();
		Intent intent = nextStarted();
		assertEquals(ActivityForgetPassword.class.getName(), intent.getComponent().getClassName());
		ActivityForgetPassword screen = Robolectric.buildActivity(ActivityForgetPassword.class, intent).setup().get();

		screen.findViewById(R.id.forgetpassword).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95013002", call.getDataString());
	}
}
