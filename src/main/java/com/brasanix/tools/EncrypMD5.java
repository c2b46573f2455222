package com.brasanix.tools;

import android.content.Context;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncrypMD5
{
	protected static EncrypMD5 instance = null;

	/**
	 * Created on first call and reused afterwards.
	 */
	public static EncrypMD5 getInstance()
	{
		if (instance == null) instance = new EncrypMD5();
		return instance;
	}

	/**
	 * Double MD5. The hex digest of the input gets the server day appended as two digits, e.g. 7
	 * becomes "07" and 23 stays "23", and that string is hashed again.
	 */
	public String changeToPasswordmd(String sourcecode, String account, Context c)
	{
		sourcecode = encryptByMD5(sourcecode);
		int day = JsonParse.getInstance().getServerDay(account, c);
		Log.v("dayofserver", "day: " + day);
		if (day < 10) sourcecode += "0" + day;
		else sourcecode += day;
		sourcecode = encryptByMD5(sourcecode);
		return sourcecode;
	}

	/**
	 * Returns 32 lowercase hex characters, or null if MD5 is unavailable. getBytes uses the
	 * platform default charset, so non-ASCII input hashes according to it.
	 */
	public String encryptByMD5(String sourcecode)
	{
		String result = null;
		MessageDigest md5;
		try
		{
			md5 = MessageDigest.getInstance("MD5");
			md5.update(sourcecode.getBytes());
			byte[] bytes = md5.digest();
			int i;
			StringBuffer sb = new StringBuffer("");
			for (int offset = 0; offset < bytes.length; offset++)
			{
				i = bytes[offset];
				// Maps a signed byte to 0–255, e.g. -1 becomes 255 ("ff"). Values below 16 get a
				// leading zero, e.g. 10 becomes "0a".
				if (i < 0) i += 256;
				if (i < 16) sb.append("0");
				sb.append(Integer.toHexString(i));
			}
			System.out.println("result: " + sb.toString());
			result = sb.toString();
		} catch (NoSuchAlgorithmException e)
		{

		}
		return result;
	}

}
