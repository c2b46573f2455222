package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.KC2011;
import com.quadalor.base.KcApplication;

/**
 * 升级提示框被返回键取消:强制升级时退出程序
 */
public class UpgradeCancelListener implements DialogInterface.OnCancelListener {
	final KC2011 activity;

	public UpgradeCancelListener(KC2011 a) {
		activity = a;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if ("1".equals(PrefsHelper.getStringPref(KC2011.getHostContext(activity), PrefsHelper.mandatoryKey))) {
			KcApplication.getInstance().exitApp();
		}
	}
}
