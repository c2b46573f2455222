package com.fendatra;

import android.content.Intent;
import android.os.Bundle;

import com.brasanix.recharge.KcRechargeAllOther;
import com.quadalor.base.KcCoreService;

/**
 * 充值成功后，刷新用户余额
 */
public class BalanceRefreshTask implements Runnable {

	final KcRechargeAllOther activity;

	public BalanceRefreshTask(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.search_balance");
		bundle.putString("phone", PrefsHelper.getStringPref(activity, PrefsHelper.userPhoneKey));
		Intent intent = new Intent(activity, KcCoreService.class);
		intent.putExtras(bundle);
		activity.startService(intent);
	}
}
