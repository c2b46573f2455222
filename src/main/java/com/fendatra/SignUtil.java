package com.fendatra;

import com.brasanix.tools.EncrypMD5;

/**
 * 接口签名和密码摘要,均为MD5(32位小写十六进制)
 */
public class SignUtil {
	public static String encrypt(String text) {
		return EncrypMD5.getInstance().encryptByMD5(text);
	}

	public static String digest(String text) {
		return EncrypMD5.getInstance().encryptByMD5(text);
	}

	public static String sign(String text) {
		return EncrypMD5.getInstance().encryptByMD5(text);
	}
}
