/*
 * Holds a title and two parallel lists. On click, if a network is available, it starts
 * KcRechargeMealActivity with them as the extras "title", "mNameData" and "mInfoData"; without a
 * network it shows the no-network toast.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcRechargeMealActivity;
import com.brasanix.service.KcSearchBalanceActivity;

import java.util.ArrayList;

public class MealItemClickListener implements View.OnClickListener
{
	final KcSearchBalanceActivity activity;
	private String title = null;
	private ArrayList names = null;
	private ArrayList infos = null;

	public MealItemClickListener(KcSearchBalanceActivity activity,
			String title, ArrayList names, ArrayList infos)
	{
		this.activity = activity;
		this.title = title;
		this.names = names;
		this.infos = infos;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSearchBalanceActivity.getContext(activity)))
		{
			Intent intent = new Intent(KcSearchBalanceActivity.getContext(activity), KcRechargeMealActivity.class);
			intent.putExtra("title", title);
			// A raw ArrayList goes through the Serializable overload of putExtra, so every element
			// must be serializable, and the receiver must read these exact keys.
			intent.putExtra("mNameData", names);
			intent.putExtra("mInfoData", infos);
			activity.startActivity(intent);
		} else
		{
			KcSearchBalanceActivity.getToast(activity).show(
					activity.getResources().getString(
							R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
