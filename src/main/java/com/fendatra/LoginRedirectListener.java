package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.KcBaseListActivity;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

public class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final KcBaseListActivity activity;

  private LoginRedirectListener(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  // The second parameter only selects this public constructor.
  public LoginRedirectListener(KcBaseListActivity activity, LoginRedirectListener dummy)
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
