/*
 * Upgrade dialog button handler that only closes the dialog, leaving the saved upgrade information
 * untouched and downloading nothing.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.service.KcUpgradeActivity;

public class UpgradeDismissListener implements DialogInterface.OnClickListener {
	final KcUpgradeActivity activity;

	public UpgradeDismissListener(KcUpgradeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
