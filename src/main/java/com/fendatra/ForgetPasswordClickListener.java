/*
 * Opens ActivityForgetPassword from settings only when a network is available and checkLogin
 * passes with the update-password prompt; without a network it shows the no-network toast.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.ui.ActivityForgetPassword;

public class ForgetPasswordClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public ForgetPasswordClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSettingActivity.contextOf(activity)))
		{
			if (KcSettingActivity.checkLogin(activity, R.string.update_pwd_login_prompt))
			{
				// Unlike the sibling listeners, this one passes the activity itself as the
				// intent's context rather than going through contextOf.
				Intent intent = new Intent(activity, ActivityForgetPassword.class);
				activity.startActivity(intent);
			}
		} else
		{
			KcSettingActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
