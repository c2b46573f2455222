package com.fendatra;

public class RelationEntry {
	public String key;
	public String value;
}
