package com.brasanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.ddt.R;
import com.fendatra.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** ActivityRegister as the login screen's register link opens it: card, voice and terms. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest extends AccountDriver {
	private ActivityRegister register;

	@Before
	public void openRegister() {
		KcWelcomeNewLoginActivity login = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class, startApp()).setup().get();
		login.findViewById(R.id.goRegister).performClick();
		Intent intent = nextStarted();
		assertEquals(ActivityRegister.class.getName(), intent.getComponent().getClassName());
		register = Robolectric.buildActivity(ActivityRegister.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void submitCard(String phone, String card, String cardPwd) {
		type(register, R.id.txtRegisterTel, phone);
		type(register, R.id.txtRegisterPwd, "abc123");
		type(register, R.id.registerCardNum, card);
		type(register, R.id.registerCardPwd, cardPwd);
		register.findViewById(R.id.btnRegister).performClick();
	}

	@Test
	public void cardPageCreatesTheAccount() {
		register.findViewById(R.id.btn_register_voice_confirm).performClick();
		submitCard("1380000", "1000000000000001", "100000000000000001");
		assertEquals("输入号码有误", ShadowToast.getTextOfLatestToast());
		assertNull(register.alertDialog);

		submitCard("13800000001", "1000000000000001", "100000000000000001");
		register.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "该号码已注册,请直接登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("", text(register, R.id.txtRegisterPwd));

		submitCard("13900000021", "1000000000000001", "100000000000000001");
		assertEquals("139 0000 0021", text(register, R.id.txtRegisterTel));
		register.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> register.isFinishing());
		Intent main = nextStarted();
		assertEquals(KC2011.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isRegister", false));
		assertEquals("13900000021", PrefsHelper.getStringPref(app(), PrefsHelper.userPhoneKey));
		assertEquals("abc123", PrefsHelper.getStringPref(app(), PrefsHelper.userPwdKey));
	}

	@Test
	public void voicePageCallsTheRegisterNumberFromServerInfo() {
		register.findViewById(R.id.text2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		register.findViewById(R.id.forgetpassword).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95013001", call.getDataString());
	}

	@Test
	public void termsLinkOpensTheAgreementPage() {
		register.findViewById(R.id.txtAgreement).performClick();
		Intent page = nextStarted();
		assertEquals(KcHtmlActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertEquals(PrefsHelper.getStringPref(app(), PrefsHelper.agreementKey), url);
		assertTrue(url, url.startsWith(BASE + "/"));
	}
}
