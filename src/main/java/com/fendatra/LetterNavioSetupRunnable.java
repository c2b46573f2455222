package com.fendatra;

import com.brasanix.KcBaseListActivity;

public class LetterNavioSetupRunnable
 implements Runnable
{
 final KcBaseListActivity activity;

 LetterNavioSetupRunnable(KcBaseListActivity activity)
 {
   this.activity = activity;
 }

  public void run() {
	  activity.SetUPLetterNavio(); 
	  activity.populateFastClick();
  }
}
