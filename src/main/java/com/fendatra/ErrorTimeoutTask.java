/*
 * Timer task that runs when a page load outlasts the activity's timeout. It posts message code 101
 * to the activity's handler, then cancels and purges the activity's timer so no other scheduled
 * task fires from it.
 */
package com.fendatra;

import android.os.Message;

import com.brasanix.WebViewActivity;

import java.util.TimerTask;

class ErrorTimeoutTask extends TimerTask{
  final WebViewPageClient client;
  
  ErrorTimeoutTask(WebViewPageClient client) {
    this.client = client;
  }
  
  @Override
  public void run() {
    Message msg = new Message();
    msg.what = 101;
    client.activity.mBaseHandler.sendMessage(msg);
    WebViewActivity.getTimer(client.activity).cancel();
    WebViewActivity.getTimer(client.activity).purge();
  }
}
