package com.fendatra;

import com.brasanix.KcBaseActivity;

/**
 * 提示登录对话框"确定":打开登录界面,同 LoginRedirectListener
 */
public class LoginAlertListener extends LoginRedirectListener
{
  public LoginAlertListener(KcBaseActivity activity, LoginAlertListener dummy)
  {
    super(activity, null);
  }
}
