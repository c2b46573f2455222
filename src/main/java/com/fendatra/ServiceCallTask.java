package com.fendatra;

import android.content.Context;

import com.quadalor.base.KcCoreService;

public class ServiceCallTask extends IdleRunnable {
	private final String url;
	private final Context context;
	
	public ServiceCallTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void run(){
		KcCoreService.downloadFile(url, context);
	}
}
