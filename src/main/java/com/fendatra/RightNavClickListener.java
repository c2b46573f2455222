package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseListActivity;

public class RightNavClickListener
  implements View.OnClickListener
{
  final KcBaseListActivity activity;

  public RightNavClickListener(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    activity.HandleRightNavBtn();
  }
}
