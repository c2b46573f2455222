package com.fendatra;

public class WebsiteEntry {
	public String key;
	public String value;
}
