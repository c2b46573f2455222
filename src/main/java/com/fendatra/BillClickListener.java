/*
 * From the balance screen, once the network and login checks pass, first records event 1073 with
 * the current time in whole seconds, then opens the give page through DialHelper; with no network
 * it shows a toast instead.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcSearchBalanceActivity;

public class BillClickListener implements View.OnClickListener
{
	final KcSearchBalanceActivity activity;

	public BillClickListener(KcSearchBalanceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSearchBalanceActivity.getContext(activity)))
		{
			if (KcSearchBalanceActivity.checkLogin(activity, R.string.seach_bill_login_prompt))
			{
				AppConfig.logEvent(1073, System
						.currentTimeMillis()
						/ 1000);
				DialHelper
						.openGiveActivity(KcSearchBalanceActivity.getContext(activity));
			}
		} else
		{
			KcSearchBalanceActivity.getToast(activity).show(
					activity.getResources().getString(
							R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
