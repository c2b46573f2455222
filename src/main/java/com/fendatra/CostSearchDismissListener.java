/*
 * Dialog button handler for the cost search screen that only closes the dialog it belongs to,
 * whichever button was pressed.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.ui.ActivityCostSearch;

public class CostSearchDismissListener implements DialogInterface.OnClickListener{
	final ActivityCostSearch activity;

	public CostSearchDismissListener(ActivityCostSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
