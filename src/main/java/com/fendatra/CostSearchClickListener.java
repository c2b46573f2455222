package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityCostSearch;

public class CostSearchClickListener implements View.OnClickListener{
	final ActivityCostSearch activity;

	public CostSearchClickListener(ActivityCostSearch a) {
		activity=a;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isConnected(activity)) {
			activity.queryBalance();
		}
	}
}
