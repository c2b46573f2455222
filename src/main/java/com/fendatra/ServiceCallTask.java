package com.fendatra;

import android.content.Context;

import com.quadalor.base.KcCoreService;

public class ServiceCallTask extends IdleRunnable {
	private final String arg;
	private final Context ctx;
	
	public ServiceCallTask(String Url, Context context) {
		this.arg = Url;
		this.ctx = context;
	}

	public void run(){
		KcCoreService.downloadFile(arg, ctx);
	}
}
