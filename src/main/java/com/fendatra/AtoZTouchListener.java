/*
 * Maps a touch on the letter strip to the letter child under the finger. On a press or drag it
 * scans the first childCount children of mAtoZLayout for one whose hit rectangle holds the touch
 * point and passes it to showUpLetter. On release it resets the strip's background.
 */
package com.fendatra;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ddt.R;
import com.brasanix.KcBaseListActivity;

public class AtoZTouchListener
  implements View.OnTouchListener
{
  final KcBaseListActivity activity;
  /**
   * Must not exceed mAtoZLayout's real child count, since getChildAt returns null past the end.
   */
  private final int childCount;

  public AtoZTouchListener(KcBaseListActivity activity, int childCount)
  {
    this.activity = activity;
    this.childCount = childCount;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    int x = (int)event.getX();
    int y = (int)event.getY();
    Rect rect = new Rect();
    view.getHitRect(rect);
    LogUtil.info(this.activity.TAG, "gethitRect=" + rect.toString());
    LogUtil.info(this.activity.TAG, "action=" + event.getAction());
    if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      for (int i = 0; i < this.childCount; i++)
      {
        View child = ((ViewGroup)this.activity.mAtoZLayout).getChildAt(i);
        child.getHitRect(rect);
        if (rect.contains(x, y))
        {
          this.activity.showUpLetter(child);
          return true;
        }
      }
      return false;
    }
    // If a press hits no child, returning false means the view gets no further MOVE or UP events
    // for that gesture.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      for (int i = 0; i < this.childCount; i++)
      {
        View child = ((ViewGroup)this.activity.mAtoZLayout).getChildAt(i);
        child.getHitRect(rect);
        if (rect.contains(x, y))
        {
          this.activity.showUpLetter(child);
          return true;
        }
      }
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_UP)
      this.activity.mAtoZLayout.setBackgroundResource(R.drawable.contact_list_scroll_long_normal);
    return false;
  }
}
