package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.KcBaseListActivity;

/**
 * 联系人加载广播：正在加载时显示提示，加载完成后刷新列表
 */
public class ContactListReceiver extends BroadcastReceiver {
	final KcBaseListActivity activity;

	public ContactListReceiver(KcBaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.dianhuabao.currentloadcontentlistaction".equals(intent.getAction())) {
			activity.mBaseHandler.sendEmptyMessage(1);// 正在加载通讯录...
		} else {
			activity.mBaseHandler.sendEmptyMessage(0);// 刷新列表
		}
	}
}
