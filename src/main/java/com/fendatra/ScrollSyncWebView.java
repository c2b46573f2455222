package com.fendatra;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ScrollSyncWebView extends WebView {
	
	private ProgressBar progressBar;

	 @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	  AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.progressBar.getLayoutParams();
	  params.x = l;
	  params.y = t;
	  this.progressBar.setLayoutParams(params);

	  super.onScrollChanged(l, t, oldl, oldt);
	 }

	protected ScrollSyncWebView() {
		super(null);
	}

	// 布局文件中使用的构造方法,进度条随页面滚动保持在左上角
	public ScrollSyncWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 5, 0, 0));
	}
}
