package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KcBaseActivity;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

public class LoginAlertListener
  implements DialogInterface.OnClickListener
{
  final KcBaseActivity activity;

  private LoginAlertListener(KcBaseActivity activity)
  {
    this.activity = activity;
  }

  // The second parameter only selects this public constructor.
  public LoginAlertListener(KcBaseActivity activity, LoginAlertListener dummy)
  {
    this(activity);
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.mContext, KcWelcomeNewLoginActivity.class);
    activity.mContext.startActivity(localIntent);
  }
}
