/*
 * Starts KcDialSettingActivity from the settings screen on click, passing no extras and checking
 * neither network nor login.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.view.KcDialSettingActivity;

public class DialSettingClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public DialSettingClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(KcSettingActivity.contextOf(activity), KcDialSettingActivity.class);
		activity.startActivity(intent);
	}
}
