/*
 * Follows the same flow as the balance screen's bill button, but from settings: after the network
 * and login checks it records event 1073 with the time in seconds, then opens the give page
 * through DialHelper; with no network it shows a toast.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;

public class SettingBillClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public SettingBillClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSettingActivity.contextOf(activity)))
		{
			if (KcSettingActivity.checkLogin(activity, R.string.seach_bill_login_prompt))
			{
				AppConfig.logEvent(1073, System
						.currentTimeMillis()
						/ 1000);
				DialHelper.openGiveActivity(KcSettingActivity.contextOf(activity));
			}
		} else
		{
			KcSettingActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
