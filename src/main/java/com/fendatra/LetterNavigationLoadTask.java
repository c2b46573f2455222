package com.fendatra;

import android.os.AsyncTask;

import com.brasanix.KcBaseListActivity;

public class LetterNavigationLoadTask extends AsyncTask<Void, Void, Void>
{
  final KcBaseListActivity activity;

  public LetterNavigationLoadTask(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  protected Void doInBackground(Void[] params)
  {
    return loadLetterNavigation(params);
  }

  protected Void loadLetterNavigation(Void[] params)
  {
    return null;
  }

  protected void onPostExecute(Void result)
  {
	  onLetterNavigationReady(result);
  }

  protected void onLetterNavigationReady(Void result)
  {
	  activity.mHandle.post(new LetterNavigationSetupRunnable(activity));
  }	
}
