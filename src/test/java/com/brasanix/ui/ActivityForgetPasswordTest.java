package com.brasanix.ui;

import static com.brasanix.sildingscreen.AccountDriver.nextStarted;
import static com.brasanix.sildingscreen.AccountDriver.startApp;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityForgetPasswordTest {
	private static KcServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = KcServer.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void forgottenPasswordCallsTheResetNumberFromServerInfo() {
		KcWelcomeNewLoginActivity login = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class, startApp()).setup().get();
		login.findViewById(R.id.goGetPwd).performClick();
		Intent intent = nextStarted(login);
		assertEquals(ActivityForgetPassword.class.getName(), intent.getComponent().getClassName());
		ActivityForgetPassword screen = Robolectric.buildActivity(ActivityForgetPassword.class, intent).setup().get();

		screen.findViewById(R.id.forgetpassword).performClick();
		Intent call = nextStarted(screen);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95013002", call.getDataString());
	}
}
