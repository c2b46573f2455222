/*
 * Forwards a left navigation button click to the activity it was built with. A KcBaseActivity goes
 * through the static handleLeftNavBtnOf, and a KcBaseListActivity through its own
 * HandleLeftNavBtn.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseListActivity;

public class LeftNavClickListener
  implements View.OnClickListener
{
  final KcBaseListActivity activity;
  /**
   * Null unless the KcBaseActivity constructor was used.
   */
  KcBaseActivity baseActivity;

  public LeftNavClickListener(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  public LeftNavClickListener(KcBaseActivity activity)
  {
    this.activity = null;
    this.baseActivity = activity;
  }

  public void onClick(View view)
  {
    if (baseActivity != null) {
      KcBaseActivity.handleLeftNavBtnOf(baseActivity);
      return;
    }
    activity.HandleLeftNavBtn();
  }
}
