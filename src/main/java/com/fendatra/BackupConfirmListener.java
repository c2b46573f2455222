package com.fendatra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brasanix.service.KcBakContactActivity;

/**
 * 确认备份：显示进度并请求服务上传通讯录
 */
public class BackupConfirmListener implements DialogInterface.OnClickListener {
	final KcBakContactActivity activity;

	public BackupConfirmListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	/** 通讯录备份、查询、恢复请求共用的帐号参数 */
	public static Bundle accountParams(Context context, String action) {
		String key = PrefsHelper.getStringPref(context, "jkey_userphone");
		String pwd = SignUtil.encrypt(PrefsHelper.getStringPref(context, "jkey_userpwd"));
		String ts = String.valueOf(System.currentTimeMillis());
		Bundle b = new Bundle();
		b.putString("action", action);
		b.putString("kcid", key);
		b.putString("md5psw", pwd);
		b.putString("timestamp", ts);
		b.putString("sign", SignUtil.encrypt(key + pwd + ts + PrefsHelper.getStringPref(context, "DfineKey")));
		return b;
	}

	public void onClick(DialogInterface dialog, int which) {
		Context context = KcBakContactActivity.getActivityContext(activity);
		KcBakContactActivity.getBaseHandler(activity).sendEmptyMessage(5);
		Bundle b = accountParams(context, "com.kc.logic.backup_conacts");
		b.putString("type", "mjson");
		b.putString("cps_number", "" + PrefsHelper.getIntPrefOrZero(context, "ContactLocalNum"));
		activity.startBackupContacts(b);
	}
}
