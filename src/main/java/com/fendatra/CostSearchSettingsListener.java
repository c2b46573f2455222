/*
 * Dialog button handler that opens the system Settings screen from the cost search activity and
 * then closes the dialog, so the user leaves the app to change device settings.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.brasanix.ui.ActivityCostSearch;

public class CostSearchSettingsListener implements DialogInterface.OnClickListener{
	final ActivityCostSearch activity;

	public CostSearchSettingsListener(ActivityCostSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent gpsIntent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(gpsIntent);
		dialog.dismiss();	
	}
}
