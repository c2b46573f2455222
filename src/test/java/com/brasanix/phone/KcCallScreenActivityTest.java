package com.brasanix.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;
import com.brasanix.sildingscreen.AccountDriver;
import com.ddt.R;
import com.fendatra.AppConfig;
import com.fendatra.CallState;
import com.fendatra.DialHelper;
import com.fendatra.OverlayWindow;
import com.fendatra.PrefsHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

/** A callback call through the call screen as DialHelper opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KcCallScreenActivityTest.RecordingTelecomManager.class)
public class KcCallScreenActivityTest extends AccountDriver {
	private static final String CALLEE = "13912345678";
	private static final String DID = "95013000";

	/** Counts what the app asks of the phone's telecom service (Robolectric's own shadow only ignores it). */
	@Implements(TelecomManager.class)
	public static class RecordingTelecomManager extends ShadowTelecomManager {
		static int answered;
		static int ended;

		@Implementation
		@Override
		protected void acceptRingingCall() {
			answered++;
		}

		@Implementation
		@Override
		public boolean endCall() {
			ended++;
			return true;
		}
	}

	@Before
	public void reset() {
		RecordingTelecomManager.answered = 0;
		RecordingTelecomManager.ended = 0;
	}

	/** Dials the callee as the dial tab does and opens the call screen DialHelper starts. */
	private static KcCallScreenActivity dial() {
		DialHelper.dial("张三", CALLEE, "", app());
		Intent intent = nextStarted(KcCallScreenActivity.class);
		assertNotNull(intent);
		return Robolectric.buildActivity(KcCallScreenActivity.class, intent).setup().get();
	}

	private static TextView timeView(KcCallScreenActivity screen) {
		return (TextView) screen.findViewById(R.id.calling_time);
	}

	/** Logged in, the app started: dials and waits until the server has accepted the call and the screen listens
	 * for the callback. */
	private static KcCallScreenActivity dialAccepted() {
		logIn("13800000001", "123456");
		startApp();
		KcCallScreenActivity screen = dial();
		waitFor(() -> telephony().getListener() != null);
		return screen;
	}

	private static org.robolectric.shadows.ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
	}

	private static void callState(int state, String number) {
		telephony().setCallState(state, number);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callbackRequestIsPostedAndTheScreenWaitsForTheCallback() throws Exception {
		KcCallScreenActivity screen = dialAccepted();
		assertEquals("张三", text(screen, R.id.calling_name));
		assertEquals("呼叫成功,请等待系统回拨" + DID, timeView(screen).getText().toString());
		assertFalse(screen.isFinishing());
		assertEquals(1, historyCount(CALLEE));
		// the stand-in recorded the callback request for this account and callee
		String cdr = fetch(BASE + "/api/usercdr.php?phone=13800000001&md5psw="
				+ com.brasanix.tools.EncrypMD5.getInstance().encryptByMD5("123456"));
		assertTrue(cdr, cdr.contains(CALLEE));
	}

	@Test
	public void refusedCallShowsTheServerReasonAndCloses() throws Exception {
		logIn("13800000002", "654321");
		startApp();
		KcCallScreenActivity screen = dial();
		waitFor(() -> "余额不足,请充值后再拨打".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(telephony().getListener());
		idle(3000);
		assertTrue(screen.isFinishing());
		assertEquals(0, historyCount(CALLEE));
	}

	@Test
	public void incomingCallbackIsAnsweredTimedAndClosesTheScreenWhenItEnds() throws Exception {
		KcCallScreenActivity screen = dialAccepted();

		callState(TelephonyManager.CALL_STATE_RINGING, DID);
		assertEquals(1, RecordingTelecomManager.answered);
		assertEquals(DID, KcCallScreenActivity.callbackNumber);

		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		waitFor(() -> timeView(screen).getText().toString().matches("00:0[1-9]"));
		assertNotNull(OverlayWindow.overlayView);
		assertEquals("张三", text(OverlayWindow.overlayView, R.id.calling_name));

		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(screen.isFinishing());
		assertNull(OverlayWindow.overlayView);
		assertFalse(CallState.callConnected);
		assertEquals(1, historyCount(CALLEE));
	}

	@Test
	public void otherCallsAndCallbacksWithAutoAnswerOffAreNotAnswered() throws Exception {
		KcCallScreenActivity screen = dialAccepted();
		callState(TelephonyManager.CALL_STATE_RINGING, "13700000000");
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertFalse(screen.isFinishing());

		PrefsHelper.putBooleanPref(app(), PrefsHelper.settingAutoCallKey, false);
		callState(TelephonyManager.CALL_STATE_RINGING, DID);
		assertEquals(0, RecordingTelecomManager.answered);
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void muteSpeakerAndEndCallActOnThePhone() throws Exception {
		KcCallScreenActivity screen = dialAccepted();
		callState(TelephonyManager.CALL_STATE_RINGING, DID);
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);

		ImageView mute = (ImageView) screen.findViewById(R.id.img_mute);
		mute.performClick();
		assertTrue(audio.isMicrophoneMute());
		assertEquals(R.drawable.call_icon_mute_pre, shadowOf(mute.getDrawable()).getCreatedFromResId());
		mute.performClick();
		assertFalse(audio.isMicrophoneMute());

		ImageView speaker = (ImageView) screen.findViewById(R.id.img_speaker);
		speaker.performClick();
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(R.drawable.call_icon_speaker_pre, shadowOf(speaker.getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.layout_endcall).performClick();
		assertEquals(1, RecordingTelecomManager.ended);
		assertFalse(CallState.callConnected);
		assertTrue(screen.isFinishing());
		// the overlay's audio state is restored as it was before the call
		assertFalse(audio.isSpeakerphoneOn());
	}

	@Test
	public void adPagerRollsTheSavedAdsAndOpensTheTappedOne() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(AppConfig.dataDirectory + "wait2.png").delete(); // an earlier test class may have fetched it
		logIn("13800000001", "123456");
		// the main tabs ask for the ads as the app starts them
		Robolectric.buildActivity(KC2011.class, startApp()).setup();
		waitFor(() -> new File(AppConfig.dataDirectory + "wait2.png").length() > 0);
		KcCallScreenActivity screen = dial();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.v_dot_id)).getChildCount());

		waitFor(() -> pager.getCurrentItem() == 1);

		KcCallScreenActivity.getAdViews(screen).get(0).performClick();
		Intent web = nextStarted(KcHtmlActivity.class);
		assertEquals(BASE + "/ad/wait1.html", web.getStringExtra("url"));
	}

	@Test
	public void adCarouselStopsWhenTheHungUpScreenIsDestroyed() throws Exception {
		logIn("13800000001", "123456");
		Robolectric.buildActivity(KC2011.class, startApp()).setup();
		waitFor(() -> PrefsHelper.getIntPref(app(), "jkey_adcallwait_num", 0) == 2);
		DialHelper.dial("张三", CALLEE, "", app());
		ActivityController<KcCallScreenActivity> controller =
				Robolectric.buildActivity(KcCallScreenActivity.class, nextStarted(KcCallScreenActivity.class)).setup();
		KcCallScreenActivity screen = controller.get();
		waitFor(() -> KcCallScreenActivity.getCurrentPage(screen) == 1);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		controller.pause().stop().destroy();
		int page = KcCallScreenActivity.getCurrentPage(screen);
		for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(50)) {
			assertEquals(page, KcCallScreenActivity.getCurrentPage(screen)); // the carousel rolls every 2 s while it runs
		}
	}
}
