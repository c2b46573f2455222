package com.brasanix;

import static com.brasanix.sildingscreen.AccountDriver.launch;
import static org.junit.Assert.assertEquals;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstStartWithoutAccountOpensLogin() {
		assertEquals(KcWelcomeNewLoginActivity.class.getName(), launch().getComponent().getClassName());
	}
}
