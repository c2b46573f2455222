package com.brasanix.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ddt.R;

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
}
