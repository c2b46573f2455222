/*
 * Asks for logout confirmation through the settings activity's dialog, with confirm and cancel
 * labels; confirming runs LogoutConfirmListener, while cancel is given a null listener.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;

public class LogoutClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public LogoutClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		KcSettingActivity.showConfirmDialog(activity, activity.getResources().getString(
				R.string.lb_alter), activity.getResources().getString(
				R.string.setting_logoutsoft), "确定", "取消", new LogoutConfirmListener(
				this), null);
	}
}
