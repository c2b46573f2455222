/*
 * Broadcast receiver tied to a SplashActivity whose onReceive does nothing, so any broadcast it is
 * registered for is dropped.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.SplashActivity;

public class SplashReceiver extends BroadcastReceiver {
  final SplashActivity activity;
  
  public SplashReceiver(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
