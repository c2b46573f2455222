/*
 * Dialog button handler that opens the login screen from the application context.
 * FLAG_ACTIVITY_NEW_TASK is required because that context is not an Activity, and the clicked
 * button id is ignored.
 */
package com.fendatra;

import android.content.DialogInterface;
import android.content.Intent;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcApplication;

//登录提示监听器
class LoginPromptListener implements DialogInterface.OnClickListener{
  @Override
  public void onClick(DialogInterface confirmDialog, int resultId){
    Intent i = new Intent();
    i.setClass(KcApplication.getInstance(), KcWelcomeNewLoginActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    KcApplication.getInstance().startActivity(i);    
  }
}
