package com.fendatra;

import android.os.Handler;
import android.os.Message;

import com.brasanix.KcBaseLibActivity;

/**
 * 基类Activity的数据处理handler,消息交给Activity的handleBaseMessage处理
 */
public class BaseHandler extends Handler {
	final KcBaseLibActivity activity;

	public BaseHandler(KcBaseLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		KcBaseLibActivity.handleBaseMessageOf(activity, msg);
	}
}
