package com.fendatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaSignerTest {

	private static boolean verifies(KeyPair keys, String content, String sign) throws Exception {
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(content.getBytes("UTF-8"));
		return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
	}

	@Test
	public void signatureVerifiesWithThePublicKeyAndOnlyForTheSignedOrder() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);
		String order = "partner=\"2088\"&out_trade_no=\"201\"&subject=\"充值\"&total_fee=\"50\"";

		String sign = RsaSigner.sign(order, privateKey);
		assertTrue(verifies(keys, order, sign));
		assertFalse(verifies(keys, order.replace("50", "5"), sign));
	}

	@Test
	public void noSignatureWithABrokenKey() {
		assertNull(RsaSigner.sign("partner=\"2088\"", "bm90IGEga2V5"));
	}
}
