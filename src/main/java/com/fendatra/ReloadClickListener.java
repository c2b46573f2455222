/*
 * Click handler that always shows the loading view and then reloads the current page of the
 * activity's web view.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.WebViewActivity;

//重新载入单击事件监听器
public class ReloadClickListener implements View.OnClickListener {
  final WebViewActivity activity;
  
  public ReloadClickListener(WebViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.showLoading();
    activity.webView.reload();
  }
}
