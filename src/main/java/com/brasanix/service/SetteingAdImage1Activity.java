/*
 * Shows a web page whose address comes from the launching intent's "url" extra, using the same
 * layout and title bar as SellersActivity, and registers with KcApplication.
 */
package com.brasanix.service;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.quadalor.base.KcApplication;

public class SetteingAdImage1Activity extends KcBaseActivity {

	private WebView webView;
	private TextView titleText;
	private String url = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellers);
		titleText = (TextView) findViewById(R.id.sys_title_txt);
		webView = (WebView) findViewById(R.id.webView_sellersPromotion);
		KcApplication.getInstance().addActivity(this);
		initTitleNavBar();
		showLeftNavaBtn();
		// getExtras() is used directly, so the launching intent must carry extras containing a url
		// entry.
		url = getIntent().getExtras().getString("url");
		titleText.setText("");
		webView.loadUrl(url);
	}
}
