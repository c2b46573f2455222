package com.fendatra;

import com.quadalor.base.KcCoreService;

import java.util.TimerTask;

class SyncTimeoutTask extends TimerTask{
	final ObserverSyncTask parentTask;
	
	SyncTimeoutTask(ObserverSyncTask parentTask){
		 this.parentTask = parentTask;
	}
	
	public void run() {
        LogUtil.info("KcCoreService", "timer=true");
        KcCoreService.setInitialized(false);
	}
}
