/*
 * Replaces the WebView's JavaScript alert with a native dialog titled with the app name; the other
 * callbacks add nothing.
 */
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

  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message).setPositiveButton("ok", new JsConfirmListener(this, result));
    // The dialog can't be cancelled, so the only way out is the ok button, which confirms the
    // JsResult that the page's script waits on.
    builder.setCancelable(false);
    builder.create();
    builder.show();
    // true tells WebView that this client handles the alert itself.
    return true;
  }

  public void onProgressChanged(WebView view, int newProgress)
  {
  }

  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
  }
}
