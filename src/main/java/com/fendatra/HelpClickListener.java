/*
 * Opens the help center page: reads the URL saved under PrefsHelper.helpKey and starts
 * KcHtmlActivity with it, a fixed title and a "false" flag, without any network check.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcSettingActivity;

public class HelpClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public HelpClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String url = PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity),
				PrefsHelper.helpKey);
		Intent intent = new Intent();
		intent.putExtra("flag", "false"); // 标志
		intent.putExtra("url", url); // url链接
		intent.putExtra("title", "帮助中心"); // 标题
		intent.setClass(KcSettingActivity.contextOf(activity), KcHtmlActivity.class);
		activity.startActivity(intent);
	}
}
