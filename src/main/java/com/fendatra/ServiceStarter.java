/*
 * Runnable that asks KcCoreService to ensure contacts are loaded using the splash activity's
 * mContext, on whatever thread runs it.
 */
package com.fendatra;

import com.brasanix.SplashActivity;
import com.quadalor.base.KcCoreService;

public class ServiceStarter implements Runnable {
  final SplashActivity activity;
  
  public ServiceStarter(SplashActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    KcCoreService.ensureContactsLoaded(activity.mContext);
  }
}
