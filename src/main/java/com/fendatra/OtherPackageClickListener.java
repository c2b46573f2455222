/*
 * Handles a tap on a package row that OtherPackageAdapter builds, and opens KcRechargeAllOther for
 * that package. It stops with a toast when no network is available and stops silently when the
 * login check fails. Otherwise it packs the package fields and the main screen's pay settings into
 * intent extras and starts the activity from the screen's context.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.recharge.KcRechargeAllOther;
import com.brasanix.recharge.KcRechargeMainOther;

/**
 * 点击支付事件
 */
class OtherPackageClickListener implements View.OnClickListener {

	private final ChargePackage item;

	final OtherPackageAdapter adapter;
	
	OtherPackageClickListener(OtherPackageAdapter adapter, ChargePackage item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		boolean isNetOK = NetworkUtil.isNetworkAvailable(KcRechargeMainOther.getContext(adapter.activity));
		if (!isNetOK) {
			KcRechargeMainOther.getToast(adapter.activity).show(adapter.activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			return;
		}
		if (!KcRechargeMainOther.checkLogin(adapter.activity, R.string.rechange_login)) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("brandid", item.getBrandId());
		intent.putExtra("goodsid", item.getGoodsId());
		intent.putExtra("price", item.getPrice());
		intent.putExtra("mPakDesc", item.getPakDesc());
		intent.putExtra("mPromotion", item.getPromotion());
		// Pay type, kind, description and account are read from the main activity at click time,
		// not stored with the row, so they reflect its selection when the tap happens.
		intent.putExtra("mPayType", KcRechargeMainOther.getPayType(adapter.activity));
		intent.putExtra("mPayKind", KcRechargeMainOther.getPayKind(adapter.activity));
		intent.putExtra("mPayTypeDesc", KcRechargeMainOther.getPayTypeDesc(adapter.activity));
		intent.putExtra("mAccount", KcRechargeMainOther.getAccount(adapter.activity));
		intent.setClass(KcRechargeMainOther.getContext(adapter.activity), KcRechargeAllOther.class);
		KcRechargeMainOther.getContext(adapter.activity).startActivity(intent);
	}

}
