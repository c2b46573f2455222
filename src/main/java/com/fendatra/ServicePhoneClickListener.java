package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasanix.service.KcCustomerServiceActivity;

/**
 * 点击客服电话:确认后直接拨打
 */
public class ServicePhoneClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final KcCustomerServiceActivity activity;
	private final String number;

	public ServicePhoneClickListener(KcCustomerServiceActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		KcCustomerServiceActivity.showConfirmDialog(activity, "客服热线", "确定拨打客服电话 " + number + " 吗?", "拨打", "取消",
				this, null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}
}
