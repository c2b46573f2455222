package com.brasanix;

import static org.junit.Assert.assertEquals;

import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: SplashActivity at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstStartWithoutAccountOpensLogin() {
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), AccountDriver.launch().getComponent().getClassName());
	}
}
