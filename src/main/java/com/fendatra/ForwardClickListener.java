/*
 * Click handler for a forward button: only when the web view can go forward does it show the
 * loading view and move one page forward.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.WebViewActivity;

//前进按钮单击事件监听器
public class ForwardClickListener implements View.OnClickListener {
  final WebViewActivity activity;

  public ForwardClickListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView.canGoForward()) {
      activity.showLoading();
      activity.webView.goForward();
    }

  }
}
