package com.brasanix.tools;

/**
 * 手机号输入格式:"138 1234 5678",第3位和第8位为空格分隔符
 * parsePhoneNumber 返回输入框需要做的下一步修正:
 * 0 格式正确;1 有一个位置不对的分隔符(或非数字);2 第3位需插入空格;3 第8位需插入空格;4 超长,删除最后一位
 */
public class PhoneNumberFormat
{
	protected static PhoneNumberFormat instance = null;

	public static PhoneNumberFormat getInstance()
	{
		if (instance == null) instance = new PhoneNumberFormat();
		return instance;
	}

	public int parsePhoneNumber(String number)
	{
		if (getOneInvalidSeparatorIndex(number) >= 0) return 1;
		if (number.length() > 3 && number.charAt(3) != ' ') return 2;
		if (number.length() > 8 && number.charAt(8) != ' ') return 3;
		if (number.length() > 13) return 4;
		return 0;
	}

	/** 返回第一个不该出现的字符位置,没有时返回-1 */
	public int getOneInvalidSeparatorIndex(String number)
	{
		for (int i = 0; i < number.length(); i++)
		{
			char c = number.charAt(i);
			if (Character.isDigit(c)) continue;
			if (c == ' ' && (i == 3 || i == 8)) continue;
			return i;
		}
		return -1;
	}
}
