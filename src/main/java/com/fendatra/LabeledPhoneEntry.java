package com.fendatra;

public class LabeledPhoneEntry {
	public String label;
	public String number;
	public String getNumber() {
		return number;
	}
}
