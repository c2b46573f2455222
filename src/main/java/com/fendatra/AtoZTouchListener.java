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
  private final int childCount;

  public AtoZTouchListener(KcBaseListActivity activity, int paramInt)
  {
    this.activity = activity;
    this.childCount = paramInt;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    int i = (int)paramMotionEvent.getX();
    int j = (int)paramMotionEvent.getY();
    Rect localRect = new Rect();
    paramView.getHitRect(localRect);
    LogUtil.info(this.activity.TAG, "gethitRect=" + localRect.toString());
    LogUtil.info(this.activity.TAG, "action=" + paramMotionEvent.getAction());
    // 2 = ACTION_MOVE
    if (paramMotionEvent.getAction() == 2)
    {
      for (int k = 0; k < this.childCount; k++)
      {
        View localView = ((ViewGroup)this.activity.mAtoZLayout).getChildAt(k);
        localView.getHitRect(localRect);
        if (localRect.contains(i, j))
        {
          this.activity.showUpLetter(localView);
          return true;
        }
      }
      return bool;
    }
    // 0 = ACTION_DOWN
    if (paramMotionEvent.getAction() == 0)
    {
      for (int m = 0; m < this.childCount; m++)
      {
        View localView = ((ViewGroup)this.activity.mAtoZLayout).getChildAt(m);
        localView.getHitRect(localRect);
        if (localRect.contains(i, j))
        {
          this.activity.showUpLetter(localView);
          return true;
        }
      }
      return bool;
    }
    // 1 = ACTION_UP
    if (paramMotionEvent.getAction() == 1)
      this.activity.mAtoZLayout.setBackgroundResource(R.drawable.contact_list_scroll_long_normal);
    return bool;
  }
}
