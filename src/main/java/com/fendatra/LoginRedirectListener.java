/*
 * Dialog button handler that opens KcWelcomeNewLoginActivity from the given activity whichever
 * button was pressed; the activity itself is not finished.
 */
package com.fendatra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

public class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;

  public LoginRedirectListener(Activity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, KcWelcomeNewLoginActivity.class);
    activity.startActivity(intent);
  }
}
