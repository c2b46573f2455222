/*
 * On click, starts the SettingAreaCode screen from the settings activity, with no extras and no
 * network or login check.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.view.SettingAreaCode;

public class AreaCodeClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public AreaCodeClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(KcSettingActivity.contextOf(activity), SettingAreaCode.class);
		activity.startActivity(intent);
	}
}
