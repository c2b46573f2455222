package com.fendatra;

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
}
