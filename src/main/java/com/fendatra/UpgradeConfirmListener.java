/*
 * Confirm-button handler for the upgrade dialog: it closes the dialog, then starts a
 * TransferManager download of the URL saved under PrefsHelper.urlKey, the key
 * UpdateBroadcastReceiver fills from the server reply.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.service.KcUpgradeActivity;

public class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	final KcUpgradeActivity activity;

	public UpgradeConfirmListener(KcUpgradeActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TransferManager transferManager = new TransferManager(KcUpgradeActivity.contextOf(activity));
		transferManager.download(PrefsHelper.getStringPref(KcUpgradeActivity.contextOf(activity), PrefsHelper.urlKey), true);
	}
}
