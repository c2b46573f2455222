package com.fendatra;

import java.util.ArrayList;

/**
 * 通讯录中的一个联系人(及其号码),也用作搜索结果的一项
 */
public class ContactItem {
	/** 联系人标识,号码属于同一联系人时合并 */
	public String key = "";
	public String id = "";
	public String name = "";
	/** 排序键(拼音) */
	public String sortKey = "";
	/** 第一个号码及其归属地 */
	public String number = "";
	public String location = "";
	/** 全部号码及其归属地 */
	public ArrayList<String> numbers = new ArrayList<String>();
	public ArrayList<String> localNames = new ArrayList<String>();
	/** 搜索用 */
	public String phone = "";
	public ArrayList<String> phoneNumbers = numbers;
	public String namePinyin = "";
	public String namePinyinFull = "";
	public String nameInitials = "";
	public String phoneDigits = "";
	public String searchKeyword = "";
	public int matchType;
	public int matchIndex;
}
