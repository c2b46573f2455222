/*
 * Chrome client for the give page's web view: it turns JavaScript alerts into a non-cancelable
 * native dialog titled with the app name, and the page's alert stays pending until the ok button
 * confirms it.
 */
package com.fendatra;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ddt.R;
import com.brasanix.service.KcGiveActivity;

public class GiveChromeClient extends WebChromeClient {
	final KcGiveActivity activity;
	
	public GiveChromeClient(KcGiveActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton("ok", new GiveJsConfirmListener(this, result));
		
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells WebView the alert is handled here, so the JsResult must be
		// confirmed later, which GiveJsConfirmListener does.
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
