package com.fendatra;

public class ImEntry {
	public String label;
	public String protocol;
	public String data;
}
