package com.brasanix.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.fendatra.ScrollSyncWebView;

/**
 * 进度条随页面滚动的WebView(商城/转赠页面使用)
 */
public class ScrollWebView extends ScrollSyncWebView {

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
