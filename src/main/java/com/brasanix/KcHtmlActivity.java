/*
 * Shows a web page named by the launching intent's "url", "title" and "isGoodsWeb" extras inside a
 * configured WebView. Alerts, downloads and page navigation are passed to helper classes. Back
 * steps through the page history before leaving the screen, and onDestroy takes the WebView down.
 */
package com.brasanix;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ddt.R;
import com.fendatra.CloseClickListener;
import com.fendatra.FavourableClickListener;
import com.fendatra.HtmlDownloadListener;
import com.fendatra.HtmlWebViewClient;
import com.fendatra.JsAlertChromeClient;
import com.fendatra.LogUtil;

@TargetApi(7)
public class KcHtmlActivity extends KcBaseActivity {

	private final String tag = "KcHtmlActivity";

	private WebView webView;

	/**
	 * Starts empty.
	 */
	String pageTitle = "";

	private boolean goodsWebMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_html);
		// This runs before initWebView because it supplies title_back_rightText, which is written
		// there.
		this.initTitleNavBar();

		showLeftText();

		initWebView();
	}

	private void initWebView() {
		Intent intent = getIntent();
		goodsWebMode = intent.getBooleanExtra("isGoodsWeb", false);

		String title = intent.getStringExtra("title");
		if (title == null) {
			title = "";
		}
		title_back_rightText.setText(title);
		// Pages in goods mode hide the whole title bar.
		if (goodsWebMode) {
			LinearLayout header = (LinearLayout) findViewById(R.id.title);
			header.setVisibility(View.GONE);
		}

		final String url = intent.getStringExtra("url");
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Passing null restores WebView's default user agent.
		webSettings.setUserAgentString(null);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setMinimumFontSize(8);
		webSettings.setMinimumLogicalFontSize(8);
		webSettings.setDefaultFontSize(16);
		webSettings.setDefaultFixedFontSize(13);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setLightTouchEnabled(false);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(false);
		webSettings.setNeedInitialFocus(false);
		// Multiple windows are on while scripts may not open windows by themselves.
		webSettings.setSupportMultipleWindows(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		LogUtil.info(tag, "KcHtml:" + title);
		webView.loadUrl(url);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setWebChromeClient(new JsAlertChromeClient(this));
		webView.setDownloadListener(new HtmlDownloadListener(this));

		webView.setWebViewClient(new HtmlWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info(tag, "ondestory");
		// The view is detached from its parent before destroy; any failure during teardown is
		// printed so it does not block onDestroy.
		try {
			if (webView != null) {
				webView.setVisibility(View.GONE);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				webView.freeMemory();
				webView.clearSslPreferences();
				webView.clearView();
				webView.clearFormData();
				webView.clearHistory();
				webView.clearCache(true);
				webView.clearMatches();
				((ViewGroup) webView.getParent()).removeView(webView);
				webView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键时优先在网页内后退
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private View.OnClickListener backListener = new FavourableClickListener(this);

	private View.OnClickListener rightListener = new CloseClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		// A progress dialog is not left showing after the screen pauses.
		dismissProgressDialog();
	}
}
