package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.KC2011;
import com.quadalor.base.KcApplication;

/**
 * 升级提示框"取消":强制升级时退出程序
 */
public class UpgradeNegativeListener implements DialogInterface.OnClickListener {
	final KC2011 activity;

	private UpgradeNegativeListener(KC2011 a) {
		activity = a;
	}

	public UpgradeNegativeListener(KC2011 a, UpgradeNegativeListener other) {
		this(a);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if ("1".equals(PrefsHelper.getStringPref(KC2011.getHostContext(activity), PrefsHelper.mandatoryKey))) {
			KcApplication.getInstance().exitApp();
		}
	}
}
