/*
 * Runnable that hides the activity's current-letter overlay, but only once the list's scroll state
 * is idle; while scrolling, it leaves the overlay visible.
 */
package com.fendatra;

import android.view.View;
import android.widget.AbsListView;

import com.brasanix.KcBaseListActivity;

public class HideLetterTask
 implements Runnable
{
 final KcBaseListActivity activity;

 public HideLetterTask(KcBaseListActivity activity)
 {
   this.activity = activity;
 }

  public void run()
  {
    if (this.activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
      this.activity.mCurrentLetterView.setVisibility(View.INVISIBLE);
  }
}
