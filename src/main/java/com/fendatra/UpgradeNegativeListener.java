package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.KC2011;

/**
 * 升级提示框"取消":关闭提示框,强制升级时退出程序(同返回键取消)
 */
public class UpgradeNegativeListener extends UpgradeCancelListener implements DialogInterface.OnClickListener {

	public UpgradeNegativeListener(KC2011 a) {
		super(a);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		onCancel(dialog);
	}
}
