package com.brasanix.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ddt.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The welcome register screens (kc_welcome_manual_register): the phone alone asks the server for an account. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRegisterTest extends AccountDriver {

	@Before
	public void saveConfig() {
		startApp();
	}

	@Test
	public void newPhoneIsRegisteredThenWaitsForTheSmsAccount() {
		KcWelcomeNewRegisterActivity screen = Robolectric.buildActivity(KcWelcomeNewRegisterActivity.class).setup().get();
		type(screen, R.id.welcome_manual_number_etv, "1390000");
		screen.findViewById(R.id.welcome_manual_register_btn).performClick();
		assertEquals(app().getString(R.string.welcome_manual_validationerror), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedService());

		type(screen, R.id.welcome_manual_number_etv, "13900000001");
		screen.findViewById(R.id.welcome_manual_register_btn).performClick();
		waitFor(() -> app().getString(R.string.register_successsumbitmsg).equals(dialogMessage()));

		// the account arrives by SMS; with none saved when the wait ends, the screen offers to try again
		screen.waitStartTime = 0L;
		waitFor(() -> app().getString(R.string.welcome_main_registerfailure).equals(dialogMessage()));
	}

	@Test
	public void registeredPhoneGetsTheServersRefusal() {
		KcWelcomeFirstNewLoginActivity screen = Robolectric.buildActivity(KcWelcomeFirstNewLoginActivity.class).setup().get();
		type(screen, R.id.welcome_manual_number_etv, "13800000001");
		screen.findViewById(R.id.welcome_manual_register_btn).performClick();
		waitFor(() -> "该号码已注册,请直接登录".equals(dialogMessage()));
	}

	@Test
	public void theSmsWithTheAccountIsNotWrittenToTheLog() throws Exception {
		// an SMS-DELIVER from 10690000 with a UCS-2 body
		byte[] body = "账号12345678密码654321".getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(new byte[] { 0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x62, 0x21, 0x11, 0x32, 0x45, 0, 0,
				(byte) body.length });
		pdu.write(body);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
					new byte[][] { pdu.toByteArray() }));
			idle(100);
		} finally {
			System.setOut(out);
		}
		String log = printed.toString("UTF-8");
		assertTrue(log, log.contains("收到短信"));
		assertFalse(log, log.contains("654321") || log.contains("10690000"));
	}
}
