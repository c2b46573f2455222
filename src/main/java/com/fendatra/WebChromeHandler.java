/*
 * Chrome client for a WebViewActivity that ignores progress, leaves titles to the default handling
 * and confirms JavaScript alerts automatically.
 */
package com.fendatra;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brasanix.WebViewActivity;

public class WebChromeHandler extends WebChromeClient {
  final WebViewActivity activity;

  public WebChromeHandler(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
  }
  
  @Override
  public boolean onJsAlert(WebView view, String url, String message,
      JsResult result) {
    // Confirming and returning true tells WebView the alert was handled, so no dialog appears and
    // the page script continues.
    result.confirm();
    return true;
  } 

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    
  }

}
