package com.fendatra;

import android.os.Handler;
import android.os.Message;

import com.brasanix.KcBaseLibListActivity;

/**
 * 列表基类Activity的数据处理handler,消息交给Activity的handleBaseMessage处理
 */
public class ListBaseHandler extends Handler {
	final KcBaseLibListActivity activity;

	public ListBaseHandler(KcBaseLibListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		KcBaseLibListActivity.handleBaseMessageOf(activity, msg);
	}
}
