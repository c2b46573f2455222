package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.KC2011;

/**
 * 升级提示框"确定":下载新版本
 */
public class UpgradePositiveListener implements DialogInterface.OnClickListener {
	final KC2011 activity;

	public UpgradePositiveListener(KC2011 a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TransferManager transferManager = new TransferManager(KC2011.getHostContext(activity));
		transferManager.download(PrefsHelper.getStringPref(KC2011.getHostContext(activity), PrefsHelper.urlKey), true);
	}
}
