/*
 * Opens the cost search screen from settings behind two checks, in order: a network must be
 * available, then checkLogin must pass with the balance-search prompt. With no network it shows a
 * toast, and a failed login check starts nothing here.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.ui.ActivityCostSearch;

public class BalanceCostClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public BalanceCostClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSettingActivity.contextOf(activity)))
		{
			if (KcSettingActivity.checkLogin(activity, R.string.seach_balance_login_prompt))
			{
				Intent intent = new Intent();
				intent.setClass(KcSettingActivity.contextOf(activity), ActivityCostSearch.class);
				activity.startActivity(intent);
			}
		} else
		{
			KcSettingActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
