package com.fendatra;

import android.database.ContentObserver;
import android.os.Handler;

import com.quadalor.base.KcCoreService;

public class CallLogObserver extends ContentObserver{

	final KcCoreService service;
	
	public CallLogObserver(KcCoreService svc, Handler handler) {
		super(handler);
		this.service = svc;
	}
	public void onChange(boolean selfChange) {		
		LogUtil.info("KcCoreService","isQuit="+KcCoreService.getInitialized());
		if(!KcCoreService.getInitialized()){
			 KcCoreService.setInitialized(true);
			 new Thread(new ObserverSyncTask(this)).start();
		}
	}
}
