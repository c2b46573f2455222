package com.fendatra;

/**
 * 拨号键盘数字2-9对应的字母
 */
public class LookupTables {
	public static final String[] letterGroups = { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };
}
