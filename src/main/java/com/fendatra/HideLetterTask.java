package com.fendatra;

import android.view.View;
import android.widget.AbsListView;

import com.brasanix.KcBaseListActivity;

public class HideLetterTask
 implements Runnable
{
 final KcBaseListActivity activity;

 private HideLetterTask(KcBaseListActivity activity)
 {
   this.activity = activity;
 }

  // The second parameter only selects this public constructor.
  public HideLetterTask(KcBaseListActivity activity, HideLetterTask dummy)
  {
    this(activity);
  }

  public void run()
  {
    if (this.activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
      this.activity.mCurrentLetterView.setVisibility(View.INVISIBLE);
  }
}
