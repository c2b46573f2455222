/*
 * Runs when logout is confirmed: it clears the stored password, sets the logout flag to true, then
 * calls exit on the application instance. The two preference writes come before exit so they are
 * issued before the app shuts down.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.service.KcSettingActivity;
import com.quadalor.base.KcApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final LogoutClickListener owner;

	LogoutConfirmListener(LogoutClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PrefsHelper.putStringPref(KcSettingActivity.contextOf(owner.activity), PrefsHelper.userPwdKey,
				"");
		PrefsHelper.putBooleanPref(KcSettingActivity.contextOf(owner.activity),
				PrefsHelper.logoutButtonKey, true);

		KcApplication.getInstance().exit();
	}
}
