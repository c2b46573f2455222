package com.fendatra;

import android.view.View;

import com.brasanix.recharge.KcRechargeWay;

/**
 * 支付宝支付
 */
public class RechargePayClickListener implements View.OnClickListener {

	final KcRechargeWay activity;

	public RechargePayClickListener(KcRechargeWay activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 35: 支付宝安全支付
		activity.requestRecharge("35", "com.kc.logic.rechargealipay");
	}
}
