package com.fendatra;

public class PhoneEntry2 {
	public String key;
	public String value;
	public String getValue() {
		return value;
	}
}
