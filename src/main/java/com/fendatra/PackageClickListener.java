/*
 * Handles a tap on a package row that PackageAdapter builds, and opens KcRechargeAll for that
 * package. It returns with a toast when the network is unavailable and returns quietly when
 * checkLogin fails. Otherwise it copies the item's ids, price, description and promotion into
 * intent extras.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.recharge.KcRechargeAll;
import com.brasanix.recharge.KcRechargeMain;

/**
 * 点击支付事件
 */
class PackageClickListener implements View.OnClickListener {

	private final ChargePackage item;

	final PackageAdapter adapter;
	
	PackageClickListener(PackageAdapter adapter, ChargePackage item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		boolean isNetOK = NetworkUtil.isNetworkAvailable(KcRechargeMain.getContext(adapter.activity));
		if (!isNetOK) {
			KcRechargeMain.getToast(adapter.activity).show(adapter.activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			return;
		}
		if (!KcRechargeMain.checkLogin(adapter.activity, R.string.rechange_login)) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("brandid", item.getBrandId());
		intent.putExtra("goodsid", item.getGoodsId());
		intent.putExtra("price", item.getPrice());
		intent.putExtra("mPakDesc", item.getPakDesc());
		intent.putExtra("mPromotion", item.getPromotion());
		// These four extras come from the main activity's current state rather than from the item,
		// so every row sends the same pay settings.
		intent.putExtra("mPayType", KcRechargeMain.getPayType(adapter.activity));
		intent.putExtra("mPayKind", KcRechargeMain.getPayKind(adapter.activity));
		intent.putExtra("mPayTypeDesc", KcRechargeMain.getPayTypeDesc(adapter.activity));
		intent.putExtra("mAccount", KcRechargeMain.getAccount(adapter.activity));
		intent.setClass(KcRechargeMain.getContext(adapter.activity), KcRechargeAll.class);
		KcRechargeMain.getContext(adapter.activity).startActivity(intent);
	}

}
