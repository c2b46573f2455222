/*
 * Shows a progress dialog while WebView pages load and keeps link navigation inside the same
 * WebView. Each page start shows the dialog and starts a PageLoadWatcher thread, and each page
 * finish dismisses the dialog.
 */
package com.fendatra;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasanix.KcHtmlActivity;

public class HtmlWebViewClient extends WebViewClient
{
  final KcHtmlActivity activity;

  public HtmlWebViewClient(KcHtmlActivity activity)
  {
    this.activity = activity;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    try
    {
      activity.dismissProgressDialog();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    LogUtil.info("KcHtmlActivity", url);
    try
    {
      activity.loadProgressDialog("正在加载页面，请稍候...");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    new Thread(new PageLoadWatcher(this)).start();
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    LogUtil.info("KcHtmlActivity", url);
    // Loading the URL in this view and returning true stops the system from handing the link to
    // another app.
    view.loadUrl(url);
    return true;
  }
}
