package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.service.KcGiveActivity;
import com.quadalor.base.KcCoreService;

import java.util.Hashtable;

/**
 * 收到商城地址更新后,商城页面还没有地址时重新载入
 */
public class GoodsUrlReceiver extends BroadcastReceiver {
	final KcGiveActivity activity;

	public GoodsUrlReceiver(KcGiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (KcGiveActivity.isGoodsWeb(activity) && !KcGiveActivity.isAgentMall(activity)) {
			KcGiveActivity.setUrl(activity, KcCoreService.buildAgentMallUrl(new Hashtable<String, String>()));
			KcGiveActivity.getWebView(activity).loadUrl(KcGiveActivity.getUrl(activity));
		}
	}
}
