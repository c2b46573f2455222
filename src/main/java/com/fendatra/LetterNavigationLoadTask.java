package com.fendatra;

import android.os.AsyncTask;

import com.brasanix.KcBaseListActivity;

public class LetterNavigationLoadTask extends AsyncTask<Void, Void, Void>
{
  final KcBaseListActivity activity;

  private LetterNavigationLoadTask(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  // The second parameter only selects this public constructor.
  public LetterNavigationLoadTask(KcBaseListActivity activity, LetterNavigationLoadTask dummy)
  {
    this(activity);
  }

  protected Void doInBackground(Void[] paramArrayOfVoid)
  {
    return loadLetterNavigation(paramArrayOfVoid);
  }

  protected Void loadLetterNavigation(Void[] paramArrayOfVoid)
  {
    return null;
  }

  protected void onPostExecute(Void paramVoid)
  {
	  onLetterNavigationReady(paramVoid);
  }

  protected void onLetterNavigationReady(Void paramVoid)
  {
	  activity.mHandle.post(new LetterNavigationSetupRunnable(activity));
  }	
}
