package com.quadalor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number rules the dial rests on (KcCoreService needs Android classes to load). */
@RunWith(RobolectricTestRunner.class)
public class KcCoreServiceNumberTest {

	@Test
	public void normalizeDropsSeparatorsCountryCodeAndIpPrefixes() {
		assertEquals("13800000001", KcCoreService.normalizePhoneNumber("+86-138-0000-0001"));
		assertEquals("13800000001", KcCoreService.normalizePhoneNumber("8613800000001"));
		assertEquals("13800000001", KcCoreService.normalizePhoneNumber("1795113800000001"));
		assertEquals("075583001234", KcCoreService.normalizePhoneNumber("12593075583001234"));
		assertEquals("075583001234", KcCoreService.normalizePhoneNumber("0755-83001234"));
		assertEquals(null, KcCoreService.normalizePhoneNumber(null));
	}

	@Test
	public void validNumbers() {
		assertTrue(KcCoreService.isValidPhoneNumber("13800000001"));
		assertTrue(KcCoreService.isValidPhoneNumber("17012345678"));
		assertFalse(KcCoreService.isValidPhoneNumber("1380000000"));
		assertTrue(KcCoreService.isValidPhoneNumber("075583001234"));
		assertTrue(KcCoreService.isValidPhoneNumber("0011234"));
		assertFalse(KcCoreService.isValidPhoneNumber("075512"));
		assertFalse(KcCoreService.isValidPhoneNumber("012"));
		assertTrue(KcCoreService.isValidPhoneNumber("+8613800000001"));
		assertTrue(KcCoreService.isValidPhoneNumber("83001234"));
		assertFalse(KcCoreService.isValidPhoneNumber("12345"));
		assertFalse(KcCoreService.isValidPhoneNumber("8300123456"));
	}

	@Test
	public void mobileNumbers() {
		assertTrue(KcCoreService.isMobileNumber("13800000001"));
		assertTrue(KcCoreService.isMobileNumber("+8615800000001"));
		assertFalse(KcCoreService.isMobileNumber("17012345678"));
		assertFalse(KcCoreService.isMobileNumber("1380000000"));
		assertFalse(KcCoreService.isMobileNumber("075583001234"));
	}
}
