/*
 * Steers navigation in the give page's web view: it hides the waiting layout when a page finishes
 * or fails, and sends each link either into the same view or, on the goods page, out to a separate
 * shop page.
 */
package com.fendatra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ddt.R;
import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcGiveActivity;

public class GiveWebViewClient extends WebViewClient {
	final KcGiveActivity activity;

	public GiveWebViewClient(KcGiveActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.findViewById(R.id.layout_web_waiting).setVisibility(View.GONE);

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On error the waiting layout becomes INVISIBLE rather than GONE, so it still takes up its
		// layout space.
		activity.findViewById(R.id.layout_web_waiting).setVisibility(View.INVISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.info("webview", url);
		boolean isGoodsWeb = KcGiveActivity.isGoodsWeb(activity);
		// Links leaving the give page open in a separate shop page
		if (!url.equalsIgnoreCase(KcGiveActivity.getUrl(activity)) & isGoodsWeb) {
			Intent intent = new Intent();
			intent.putExtra("flag", "false");
			intent.putExtra("url", url);
			intent.putExtra("title", "商城");
			intent.putExtra("isGoodsWeb", false);
			intent.setClass(KcGiveActivity.getContext(activity), KcHtmlActivity.class);
			activity.startActivity(intent);
			return true;
		}

		// Every other link, including the page's own URL, loads in this same view; returning true
		// in both branches stops WebView from handling the URL itself.
		view.loadUrl(url);
		return true;
	}

}
