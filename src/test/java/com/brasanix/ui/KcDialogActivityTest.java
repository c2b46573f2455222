package com.brasanix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brasanix.KC2011;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice dialog: the system notice the main tabs get from the server, and a pushed message with a link. */
@RunWith(RobolectricTestRunner.class)
public class KcDialogActivityTest extends AccountDriver {

	@Test
	public void systemNoticeFromTheServerShowsItsMessageAndOkClosesIt() {
		openMainTabs("1.0.0");
		Intent notice = nextStarted(KcDialogActivity.class);
		KcDialogActivity dialog = Robolectric.buildActivity(KcDialogActivity.class, notice).setup().get();
		assertEquals("DDT Dialer系统公告", text(dialog, R.id.dialog_title));
		assertEquals("系统公告:春节期间充值享九折优惠。\n您的账户已开通包月畅聊套餐。", text(dialog, R.id.message));
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("com.dianhuabao.show.edittext_setnull", shadowOf(app()).getBroadcastIntents().get(
				shadowOf(app()).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void messageButtonsFollowTheLinkOrClose() {
		Intent message = new Intent(app(), KcDialogActivity.class).putExtra("messagetitle", "活动")
				.putExtra("messagebody", "充值50元送10元").putExtra("messagebuttontext", "去看看")
				.putExtra("messagelinktype", "out").putExtra("messagelink", BASE + "/");
		KcDialogActivity out = Robolectric.buildActivity(KcDialogActivity.class, message).setup().get();
		assertEquals("活动", text(out, R.id.dialog_title));
		assertEquals("充值50元送10元", text(out, R.id.message));
		assertEquals("去看看", text(out, R.id.positiveButton));
		Intent view = click(out, R.id.positiveButton);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(BASE + "/", view.getDataString());
		assertTrue(out.isFinishing());

		KcDialogActivity cancelled = Robolectric.buildActivity(KcDialogActivity.class, message).setup().get();
		assertNull(click(cancelled, R.id.negativeButton));
		assertTrue(cancelled.isFinishing());

		// a link into the app (406: the auto-login site) goes through the main tabs (WebPagesTest opens it from there)
		logIn("13800000001", "123456");
		startApp();
		message.putExtra("messagelinktype", "in").putExtra("messagelink", "406");
		KcDialogActivity in = Robolectric.buildActivity(KcDialogActivity.class, message).setup().get();
		Intent goMain = click(in, R.id.positiveButton);
		assertEquals(KC2011.class.getName(), app().getPackageManager().resolveActivity(goMain, 0).activityInfo.name);
		assertEquals("406", goMain.getStringExtra("messagelink"));
	}
}
