package com.fendatra;

import android.content.Context;

import com.quadalor.base.KcCoreService;

public class DownloadFileTask extends IdleRunnable {
	private final String url;
	private final Context context;
	
	public DownloadFileTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void run(){
		KcCoreService.downloadFile(url, context);
	}
}
