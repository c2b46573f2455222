/*
 * Starts KcUpgradeActivity from the settings screen on click, with no extras and no network or
 * login check.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.service.KcUpgradeActivity;

public class UpgradeClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public UpgradeClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(KcSettingActivity.contextOf(activity), KcUpgradeActivity.class);
		activity.startActivity(intent);
	}
}
