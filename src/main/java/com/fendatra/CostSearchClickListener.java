/*
 * Starts a balance query on the cost search screen when clicked, but only while the network check
 * reports a connection.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityCostSearch;

public class CostSearchClickListener implements View.OnClickListener{
	final ActivityCostSearch activity;

	public CostSearchClickListener(ActivityCostSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isConnected(activity)) {
			activity.queryBalance();
		}
	}
}
