package com.fendatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

	private static String status(String raw) {
		PayResult result = new PayResult(raw);
		result.parse();
		return result.getResultStatus();
	}

	@Test
	public void parsesTheResultStatusOutOfTheBraces() {
		assertEquals("9000", status("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}"));
		assertEquals("4000", status("memo={订单支付失败};resultStatus={4000};result={}"));
		assertEquals("6001", status("resultStatus={6001}"));
	}

	@Test
	public void noStatusWhenTheAnswerHasNone() {
		assertNull(status(""));
		assertNull(status(null));
		assertNull(status("memo={x};result={y}"));
	}
}
