package com.brasanix.tools;

import android.content.Context;

import java.util.Calendar;

/**
 * 服务器日期相关的解析
 */
public class JsonParse {
	protected static JsonParse instance = null;

	public static JsonParse getInstance() {
		if (instance == null) instance = new JsonParse();
		return instance;
	}

	// 当前日期是本月的第几天,供密码摘要使用
	public int getServerDay(String account, Context c) {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
