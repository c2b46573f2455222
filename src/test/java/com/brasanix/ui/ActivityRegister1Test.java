package com.brasanix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;
import com.fendatra.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement page and the card register screen it returns to. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegister1Test extends AccountDriver {

	private static void submit(ActivityRegister1 screen) {
		type(screen, R.id.registerCardNum, "1000000000000002");
		type(screen, R.id.registerCardPwd, "100000000000000002");
		screen.findViewById(R.id.btnRegister).performClick();
		screen.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void agreementReturnsToCardRegisterWhichCreatesTheAccount() {
		startApp();
		String url = PrefsHelper.getStringPref(app(), PrefsHelper.agreementKey);
		Intent open = new Intent(app(), ActivityAgreement.class).putExtra("registerNumber", "13800000002")
				.putExtra("registerPwd", "abc123").putExtra("agreementUrl", url);
		ActivityAgreement agreement = Robolectric.buildActivity(ActivityAgreement.class, open).setup().get();
		assertEquals(url, shadowOf((WebView) agreement.findViewById(R.id.webview_website)).getLastLoadedUrl());

		agreement.findViewById(R.id.btnBack).performClick();
		Intent back = nextStarted();
		assertEquals(ActivityRegister1.class.getName(), back.getComponent().getClassName());
		ActivityRegister1 screen = Robolectric.buildActivity(ActivityRegister1.class, back).setup().get();
		assertEquals("138 0000 0002", text(screen, R.id.txtRegisterTel));
		assertEquals("abc123", text(screen, R.id.txtRegisterPwd));

		screen.findViewById(R.id.btn_register_voice_confirm).performClick();
		submit(screen);
		waitFor(() -> "该号码已注册,请直接登录".equals(String.valueOf(shadowOf(screen.dialog).getMessage())));
		assertEquals("", text(screen, R.id.txtRegisterPwd));

		type(screen, R.id.txtRegisterTel, "13900000031");
		type(screen, R.id.txtRegisterPwd, "abc123");
		submit(screen);
		waitFor(() -> screen.isFinishing());
		assertEquals(KC2011.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("13900000031", PrefsHelper.getStringPref(app(), PrefsHelper.userPhoneKey));
		assertEquals("abc123", PrefsHelper.getStringPref(app(), PrefsHelper.userPwdKey));
	}
}
