/*
 * Receives broadcasts for one KcRechargeMainOther screen. Whatever the intent carries, it first
 * reloads the screen's goods and then refreshes its views; the intent itself is never read.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.recharge.KcRechargeMainOther;

public class OtherRechargeMainReceiver extends BroadcastReceiver{

	final KcRechargeMainOther activity;
	
	public OtherRechargeMainReceiver(KcRechargeMainOther activity) {
		this.activity=activity;
	}

	/**
	 * 
	 * 加载商品 和页面元素
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent) {
		KcRechargeMainOther.reloadGoods(activity);
		KcRechargeMainOther.refreshViews(activity);
	}

}
