/*
 * Forwards a right navigation button click to the activity it was built with. A KcBaseActivity
 * goes through the static handleRightNavBtnOf, and a KcBaseListActivity through its own
 * HandleRightNavBtn.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseListActivity;

public class RightNavClickListener
  implements View.OnClickListener
{
  final KcBaseListActivity activity;
  /**
   * Null unless the KcBaseActivity constructor was used.
   */
  KcBaseActivity baseActivity;

  public RightNavClickListener(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  public RightNavClickListener(KcBaseActivity activity)
  {
    this.activity = null;
    this.baseActivity = activity;
  }

  public void onClick(View view)
  {
    if (baseActivity != null) {
      KcBaseActivity.handleRightNavBtnOf(baseActivity);
      return;
    }
    activity.HandleRightNavBtn();
  }
}
