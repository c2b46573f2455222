/*
 * Runnable that sets up the activity's letter navigation and then calls populateFastClick, in that
 * order.
 */
package com.fendatra;

import com.brasanix.KcBaseListActivity;

public class LetterNavigationSetupRunnable
 implements Runnable
{
 final KcBaseListActivity activity;

 LetterNavigationSetupRunnable(KcBaseListActivity activity)
 {
   this.activity = activity;
 }

  public void run() {
	  activity.setUpLetterNavigation(); 
	  activity.populateFastClick();
  }
}
