/*
 * Button handler that finishes the HTML activity and launches KcFavourableActivity in its place.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcFavourableActivity;

public class FavourableClickListener
  implements View.OnClickListener
{
  final KcHtmlActivity activity;

  public FavourableClickListener(KcHtmlActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // finish only takes effect after onClick returns, so the activity can still start the next one
    // below.
    activity.finish();
    Intent intent = new Intent();
    intent.setClass(this.activity.mContext, KcFavourableActivity.class);
    activity.startActivity(intent);
  }
}
