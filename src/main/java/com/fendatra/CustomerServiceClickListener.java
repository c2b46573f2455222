/*
 * On click, starts KcCustomerServiceActivity from the settings screen, with no extras and no
 * network or login check; the settings activity is not finished here.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcCustomerServiceActivity;
import com.brasanix.service.KcSettingActivity;

public class CustomerServiceClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public CustomerServiceClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(KcSettingActivity.contextOf(activity), KcCustomerServiceActivity.class);
		activity.startActivity(intent);
	}
}
