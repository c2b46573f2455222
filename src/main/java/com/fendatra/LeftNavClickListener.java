package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseListActivity;

public class LeftNavClickListener
  implements View.OnClickListener
{
  final KcBaseListActivity activity;

  public LeftNavClickListener(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    activity.HandleLeftNavBtn();
  }
}
