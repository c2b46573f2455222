/*
 * Button handler that closes the HTML activity and then asks KC2011 to select tab index 2.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.KC2011;
import com.brasanix.KcHtmlActivity;

public class CloseClickListener
  implements View.OnClickListener
{
  final KcHtmlActivity activity;

  public CloseClickListener(KcHtmlActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.finish();
    KC2011.selectTab(2);
  }
}
