package com.fendatra;

public class EmailEntry {
	public String label;
	public String address;
}
