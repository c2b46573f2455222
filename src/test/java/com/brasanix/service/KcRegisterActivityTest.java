package com.brasanix.service;

import static com.brasanix.sildingscreen.AccountDriver.app;
import static com.brasanix.sildingscreen.AccountDriver.dialogMessage;
import static com.brasanix.sildingscreen.AccountDriver.startApp;
import static com.brasanix.sildingscreen.AccountDriver.type;
import static com.brasanix.sildingscreen.AccountDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ddt.R;

import kcserver.KcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcRegisterActivityTest {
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
	public void phoneGetsAnAccountOrTheServersRefusal() {
		startApp();
		KcRegisterActivity screen = Robolectric.buildActivity(KcRegisterActivity.class).setup().get();
		type(screen, R.id.e_acount, "1390");
		screen.findViewById(R.id.e_login).performClick();
		assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());

		type(screen, R.id.e_acount, "13900000041");
		screen.findViewById(R.id.e_login).performClick();
		waitFor(() -> app().getString(R.string.register_successsumbitmsg).equals(dialogMessage()));

		type(screen, R.id.e_acount, "13900000041");
		screen.findViewById(R.id.e_login).performClick();
		waitFor(() -> "该号码已注册,请直接登录".equals(dialogMessage()));
	}
}
