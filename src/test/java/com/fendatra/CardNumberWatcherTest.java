package com.fendatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brasanix.recharge.KcRechargeAll;
import com.ddt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The card recharge screen's watchers group the typed digits and count them (mobile card, kind 701). */
@RunWith(RobolectricTestRunner.class)
public class CardNumberWatcherTest {

	private static void typeDigits(EditText field, String digits) {
		for (char c : digits.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	@Test
	public void typedDigitsAreGroupedAndCounted() {
		Intent intent = new Intent().putExtra("goodsid", "2002").putExtra("mPayKind", "701");
		KcRechargeAll all = Robolectric.buildActivity(KcRechargeAll.class, intent).setup().get();
		EditText serial = (EditText) all.findViewById(R.id.InputSerialField);
		EditText pwd = (EditText) all.findViewById(R.id.InputPwdField);

		typeDigits(serial, "1000000000000001");
		assertEquals("1000 0000 0000 0001 ", serial.getText().toString());
		assertEquals("(16/12)", ((TextView) all.findViewById(R.id.userLength)).getText().toString());
		typeDigits(pwd, "100000000000000001");
		assertEquals("10 0000 0000 0000 0001 ", pwd.getText().toString());
		assertEquals("(18)", ((TextView) all.findViewById(R.id.pwdLength)).getText().toString());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) { // the typed password stays out of the log
			assertFalse(item.msg, item.msg.contains("10 0000 0000 0000 0001"));
		}
	}

	@Test
	public void deletingAddsNoSeparator() {
		Intent intent = new Intent().putExtra("goodsid", "2002").putExtra("mPayKind", "701");
		KcRechargeAll all = Robolectric.buildActivity(KcRechargeAll.class, intent).setup().get();
		EditText serial = (EditText) all.findViewById(R.id.InputSerialField);
		typeDigits(serial, "10000");
		serial.getText().delete(4, 6);
		assertEquals("1000", serial.getText().toString());
		typeDigits(serial, "0");
		assertEquals("10000", serial.getText().toString());
	}
}
