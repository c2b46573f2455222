package com.fendatra;

/**
 * 页面迟迟加载不完时,到时关闭加载提示框
 */
class PageLoadWatcher implements Runnable {
	final HtmlWebViewClient client;

	PageLoadWatcher(HtmlWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(15000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		client.activity.dismissProgressDialog();
	}
}
