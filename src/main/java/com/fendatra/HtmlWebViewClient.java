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

  public void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    try
    {
      activity.dismissProgressDialog();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    LogUtil.info("KcHtmlActivity", paramString);
    try
    {
      activity.loadProgressDialog("正在加载页面，请稍候...");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    new Thread(new PageLoadWatcher(this)).start();
  }

  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    LogUtil.info("KcHtmlActivity", paramString);
    paramWebView.loadUrl(paramString);
    return true;
  }
}
