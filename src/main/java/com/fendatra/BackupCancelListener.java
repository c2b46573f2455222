package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.service.KcBakContactActivity;

/**
 * 取消备份进度框：不再显示备份结果
 */
public class BackupCancelListener implements DialogInterface.OnClickListener {
	final KcBakContactActivity activity;

	public BackupCancelListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		KcBakContactActivity.setSilent(activity, true);
		activity.backupRunning = false;
		if (KcBakContactActivity.getBackupDialog(activity) != null) {
			KcBakContactActivity.getBackupDialog(activity).dismiss();
		}
		KcBakContactActivity.setBackupDialog(activity, null);
	}
}
