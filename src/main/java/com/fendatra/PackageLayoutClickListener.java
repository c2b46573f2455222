package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.recharge.KcRechargeMain;
import com.brasanix.recharge.KcRechargePayTypes;

/**
 * 充值卡充值：进入充值套餐界面
 */
public class PackageLayoutClickListener implements View.OnClickListener {

	final KcRechargePayTypes activity;

	public PackageLayoutClickListener(KcRechargePayTypes activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 默认充值类型：描述、支付类型、卡类型
		String[] payType = KcRechargePayTypes.getPayTypeTable(activity)[0];
		Intent intent = new Intent(KcRechargePayTypes.getContext(activity), KcRechargeMain.class);
		intent.putExtra("mPayTypeDesc", payType[0]);
		intent.putExtra("mPayType", payType[1]);
		intent.putExtra("mPayKind", payType[2]);
		intent.putExtra("mAccount", PrefsHelper.getStringPref(KcRechargePayTypes.getContext(activity), PrefsHelper.userPhoneKey));
		activity.startActivity(intent);
	}
}
