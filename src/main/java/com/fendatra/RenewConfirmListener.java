package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.service.KcBakContactActivity;

/**
 * 确认恢复：请求服务取回服务器上的通讯录
 */
public class RenewConfirmListener implements DialogInterface.OnClickListener {
	final KcBakContactActivity activity;

	public RenewConfirmListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		KcBakContactActivity.showProgress(activity, "正在恢复通讯录,请稍候…");
		activity.startRenewContacts(BackupConfirmListener.accountParams(
				KcBakContactActivity.getActivityContext(activity), "com.kc.logic.renew_contacts"));
	}
}
