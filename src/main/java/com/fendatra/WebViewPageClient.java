/*
 * Drives the loading and error views of a WebViewActivity, keeping all state in that activity
 * through its static accessors. onPageStarted records the URL, shows loading and schedules an
 * ErrorTimeoutTask on a new Timer. onPageFinished cancels that timer. onReceivedError shows the
 * error view and remembers the failing URL, so a later start for that URL skips the loading view
 * and timer.
 */
package com.fendatra;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasanix.WebViewActivity;

import java.util.Timer;

public class WebViewPageClient extends WebViewClient {
  final WebViewActivity activity;

  public WebViewPageClient(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    LogUtil.verbose("WeiViewActivity", "webview_onPageFinished,URL:"+url+",newProgress"+activity.webView.getProgress());
      // The timer is null until a page has started. Cancelling stops the pending timeout so it
      // cannot post the error message after a successful load.
      if (WebViewActivity.getTimer(activity) != null) {
        WebViewActivity.getTimer(activity).cancel();
        WebViewActivity.getTimer(activity).purge();
      }
      
    activity.pageFinishCount++;
    // The count is never reset here, so the web view appears only from the third finished load
    // onward; the first two keep the loading view.
    if(activity.pageFinishCount>2){
      activity.webView.setVisibility(View.VISIBLE);
      WebViewActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
    super.onPageFinished(view, url);
  }

  /**
   * 载入页面前调用
   */
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    LogUtil.info(
        "WeiViewActivity",
        "onPageStarted方法被执行了参数：url=" + url
            + ",Bitmap=" + favicon+"errorUrl="+WebViewActivity.getErrorUrl(activity));
      // Requires a non-null error URL. Loading the last failing URL again starts no loading view
      // or timer and skips the default handling.
      if (!WebViewActivity.getErrorUrl(activity).equals(url)) {
        WebViewActivity.setCurrentUrl(activity, url);
        activity.showLoading();
          // A cancelled Timer cannot schedule again, so each start needs a fresh one.
          WebViewActivity.setTimer(activity, new Timer());
        ErrorTimeoutTask errorTimeoutTask = new ErrorTimeoutTask(this);
        WebViewActivity.getTimer(activity).schedule(errorTimeoutTask, WebViewActivity.getTimeout(activity));
        super.onPageStarted(view, url, favicon);
      }

    }

  /**
   * 页面加载出错时调用
   */
  @Override
  public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    LogUtil.info(
        "WeiViewActivity",
        "onReceivedError方法被执行了参数：errorCode=" + errorCode
            + "参数：description=" + description + "参数：failingUrl="
            + failingUrl);
    activity.showError();
    WebViewActivity.setErrorUrl(activity, failingUrl);
    activity.webView.clearView();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    LogUtil.info("WeiViewActivity",
        "shouldOverrideUrlLoading方法被执行了参数：url=" + url);
    // Every link loads in this same web view; returning true tells WebView the app handled it.
    view.loadUrl(url);
    return true;
  }


}
