/*
 * Keeps link navigation inside the agreement page's WebView by loading each requested URL in that
 * same view.
 */
package com.fendatra;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasanix.ui.ActivityAgreement;

public class AgreementWebViewClient extends WebViewClient {
	final ActivityAgreement agreement;

	public AgreementWebViewClient(ActivityAgreement a) {
		agreement = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the load was handled here.
		return true;
	}
}
