package com.fendatra;

import android.os.Message;

import com.brasanix.recharge.KcRechargeWay;

import payclient.PayClient;

/**
 * 调用支付客户端支付，结果交给界面处理
 */
public class AlipayPayRunnable implements Runnable {

	final KcRechargeWay activity;
	private String payInfo;

	public AlipayPayRunnable(KcRechargeWay activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	public void run() {
		// 调用支付接口，获取支付结果
		String result = new PayClient().pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		KcRechargeWay.getBaseHandler(activity).sendMessage(msg);
	}
}
