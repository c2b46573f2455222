package com.fendatra;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.HashMap;

/**
 * 联系人姓名的拼音与拨号键盘数字
 */
public class PhoneUtils {
	private static PhoneUtils instance;

	/** 拨号键盘上 a-z 对应的数字 */
	private static final String T9 = "22233344455566677778889999";

	private final HashMap<Character, String> cache = new HashMap<Character, String>();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PhoneUtils() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PhoneUtils getInstance() {
		if (instance == null) {
			instance = new PhoneUtils();
		}
		return instance;
	}

	/** 联系人姓名去掉首尾空白，没有姓名时为空串 */
	public static String normalizeName(String name) {
		return name == null ? "" : name.trim();
	}

	/** 单个汉字的拼音，非汉字为 null */
	private String spell(char c) {
		if (cache.containsKey(c)) {
			return cache.get(c);
		}
		String py = null;
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (all != null && all.length > 0) {
				py = all[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cache.put(c, py);
		return py;
	}

	/** 汉字换成拼音，其他字符不变 */
	public String toPinyin(String str) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			String py = spell(str.charAt(i));
			buf.append(py != null ? py : String.valueOf(str.charAt(i)));
		}
		return buf.toString();
	}

	/**
	 * 拆出姓名的拼音形式
	 * 
	 * @return {全拼字母, 全拼的键盘数字, 小写拼音, 首字母的键盘数字}
	 */
	public String[] splitName(String name) {
		StringBuilder pinyin = new StringBuilder();
		StringBuilder letters = new StringBuilder();
		StringBuilder digits = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		boolean wordStart = true;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String py = spell(c);
			String part = py != null ? py : String.valueOf(Character.toLowerCase(c));
			pinyin.append(part);
			for (int j = 0; j < part.length(); j++) {
				char ch = part.charAt(j);
				char digit = toDigit(ch);
				if (digit == 0) {
					wordStart = true;
					continue;
				}
				letters.append(ch);
				digits.append(digit);
				if (wordStart || (py != null && j == 0)) {
					initials.append(digit);
				}
				wordStart = false;
			}
			if (py != null) {
				wordStart = true;
			}
		}
		return new String[] { letters.toString(), digits.toString(),
				pinyin.toString(), initials.toString() };
	}

	private static char toDigit(char c) {
		if (c >= 'a' && c <= 'z') {
			return T9.charAt(c - 'a');
		}
		if (c >= '0' && c <= '9') {
			return c;
		}
		return 0;
	}

	public void clearCache() {
		cache.clear();
	}
}
