package com.brasanix;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.ddt.R;
import com.fendatra.BackClickListener;
import com.fendatra.ForwardClickListener;
import com.fendatra.ReloadClickListener;
import com.fendatra.WebChromeHandler;
import com.fendatra.WebViewPageClient;

import java.util.Timer;

/**
 * 浏览器页面:后退、前进、刷新,页面超时或出错时显示错误页
 */
public class WebViewActivity extends KcBaseActivity {

	public WebView webView;
	public int pageFinishCount = 0;

	private View loadingView;
	private View errorView;
	private Timer timer;
	private String errorUrl = "";
	private String currentUrl = "";
	long timeout = 30000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_webview);
		initTitleNavBar();
		title_back_rightText.setText(getIntent().getStringExtra("title"));
		showLeftText();

		loadingView = findViewById(R.id.web_loading);
		errorView = findViewById(R.id.web_error);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
		findViewById(R.id.web_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.web_forward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.web_reload).setOnClickListener(new ReloadClickListener(this));

		showLoading();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 101) { // 页面加载超时
			showError();
		}
	}

	public void showLoading() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showError() {
		loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	public static Timer getTimer(WebViewActivity activity) {
		return activity.timer;
	}

	public static void setTimer(WebViewActivity activity, Timer timer) {
		activity.timer = timer;
	}

	public static View getLoadingView(WebViewActivity activity) {
		return activity.loadingView;
	}

	public static String getErrorUrl(WebViewActivity activity) {
		return activity.errorUrl;
	}

	public static void setErrorUrl(WebViewActivity activity, String url) {
		activity.errorUrl = url;
	}

	public static void setCurrentUrl(WebViewActivity activity, String url) {
		activity.currentUrl = url;
	}

	public static long getTimeout(WebViewActivity activity) {
		return activity.timeout;
	}
}
