/*
 * Receives broadcasts for one KcRechargeMain screen. It ignores the intent and, on every
 * broadcast, reloads the screen's goods before refreshing its views.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.recharge.KcRechargeMain;

public class RechargeMainReceiver extends BroadcastReceiver{

	final KcRechargeMain activity;
	
	public RechargeMainReceiver(KcRechargeMain activity) {
		this.activity=activity;
	}

	/**
	 * 
	 * 加载商品 和页面元素
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent) {
		KcRechargeMain.reloadGoods(activity);
		KcRechargeMain.refreshViews(activity);
	}

}
