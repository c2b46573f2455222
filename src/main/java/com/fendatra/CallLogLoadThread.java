package com.fendatra;

import android.content.Context;
import android.net.Uri;

import com.quadalor.base.KcCoreService;

public class CallLogLoadThread extends Thread {

	private final Context context;
	
    public CallLogLoadThread(Context ctx) {
		this.context = ctx;
	}
	public void run() { 
    	LogUtil.info("KcCoreService", "KcCallLogManagement.callLogs.size()="+KcCoreService.callLogGroups.size()+
    			"KcCallLogManagement.callLogViewList.size()="+KcCoreService.pendingList.size());
    	// read the app's own call history only while nothing is loaded yet
        if(KcCoreService.callLogGroups.size()==0&&KcCoreService.pendingList.size()==0){
        	String authority = PrefsHelper.getStringPref(context,"DfineProjectAUTHORITY");
        	final Uri callLog =  Uri.parse("content://"+authority+"/phonecallhistory");
        	KcCoreService.loadCallLogFromUri(context,callLog);
        }
        KcCoreService.ensureContactsLoaded(context);    
    }
}
