package com.fendatra;

import android.os.Handler;
import android.os.Message;

import com.quadalor.base.KcCoreService;

public class ServiceHandler extends Handler{
	final KcCoreService service;
	
	public ServiceHandler(KcCoreService svc){
		service = svc;
	}
	public void handleMessage(Message msg) {	
	}
}
