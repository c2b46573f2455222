package com.fendatra;

public class PhoneEntry{
	public String	number;
}
