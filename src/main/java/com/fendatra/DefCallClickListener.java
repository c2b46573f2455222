/*
 * Starts KcDefCallActivity from the settings screen on click, passing no extras and checking
 * neither network nor login.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcDefCallActivity;
import com.brasanix.service.KcSettingActivity;

public class DefCallClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public DefCallClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(KcSettingActivity.contextOf(activity), KcDefCallActivity.class);
		activity.startActivity(intent);
	}
}
