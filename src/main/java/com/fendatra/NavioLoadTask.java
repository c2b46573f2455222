package com.fendatra;

import android.os.AsyncTask;

import com.brasanix.KcBaseListActivity;

public class NavioLoadTask extends AsyncTask<Void, Void, Void>
{
  final KcBaseListActivity activity;

  private NavioLoadTask(KcBaseListActivity activity)
  {
    this.activity = activity;
  }

  // The second parameter only selects this public constructor.
  public NavioLoadTask(KcBaseListActivity activity, NavioLoadTask dummy)
  {
    this(activity);
  }

  protected Void doInBackground(Void[] paramArrayOfVoid)
  {
    return runNavioLoad(paramArrayOfVoid);
  }

  protected Void runNavioLoad(Void[] paramArrayOfVoid)
  {
    return null;
  }

  protected void onPostExecute(Void paramVoid)
  {
	  onNavioReady(paramVoid);
  }

  protected void onNavioReady(Void paramVoid)
  {
	  activity.mHandle.post(new LetterNavioSetupRunnable(activity));
  }	
}
