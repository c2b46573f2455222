package com.brasanix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcRegisterActivityTest extends AccountDriver {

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
