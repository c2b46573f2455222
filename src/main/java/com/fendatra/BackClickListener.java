/*
 * Click handler for a back button: when the activity's web view has history behind it, it shows
 * the loading view and goes back; otherwise the click does nothing.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.WebViewActivity;

//后退按钮单击事件监听器
public class BackClickListener implements View.OnClickListener {
  final WebViewActivity activity;

  public BackClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView.canGoBack()) {
      activity.showLoading();
      activity.webView.goBack();
    }

  }
}
