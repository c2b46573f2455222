/*
 * Shows a checking-version progress message and sends empty message 0 to the upgrade screen's
 * handler two seconds later, leaving the rest to that handler.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.service.KcUpgradeActivity;

public class UpgradeCheckClickListener implements View.OnClickListener {
	final KcUpgradeActivity activity;

	public UpgradeCheckClickListener(KcUpgradeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		KcUpgradeActivity.showProgress(activity, "正在检查版本，请稍候...");
		KcUpgradeActivity.getHandler(activity).sendEmptyMessageDelayed(0, 2000);
	}
}
