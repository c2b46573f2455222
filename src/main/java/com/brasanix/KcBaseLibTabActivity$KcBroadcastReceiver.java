package com.brasanix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KcBaseLibTabActivity$KcBroadcastReceiver extends
		BroadcastReceiver {
	KcBaseLibTabActivity activity;

	public KcBaseLibTabActivity$KcBroadcastReceiver(KcBaseLibTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.handleBroadcast(context, intent);
	}
}
