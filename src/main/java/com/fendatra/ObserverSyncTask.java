package com.fendatra;

import com.quadalor.base.KcCoreService;

class ObserverSyncTask implements Runnable{
	final CallLogObserver observer;
	ObserverSyncTask(CallLogObserver observer){
		this.observer=observer;	
	}
	
	public void run(){
		KcCoreService.syncLatestCallOf(observer.service);
        SyncTimeoutTask synctask = new SyncTimeoutTask(this);
        observer.service.timer.schedule(synctask, 1000 * 8);
	}
}
