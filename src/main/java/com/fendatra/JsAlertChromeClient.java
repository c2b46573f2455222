package com.fendatra;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ddt.R;
import com.brasanix.KcHtmlActivity;

public class JsAlertChromeClient extends WebChromeClient
{
  final KcHtmlActivity activity;

  public JsAlertChromeClient(KcHtmlActivity activity)
  {
    this.activity = activity;
  }

  public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(paramString2).setPositiveButton("ok", new JsConfirmListener(this, paramJsResult));
    localBuilder.setCancelable(false);
    localBuilder.create();
    localBuilder.show();
    return true;
  }

  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
  }

  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
  }
}
