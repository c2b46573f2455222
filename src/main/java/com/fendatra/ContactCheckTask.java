package com.fendatra;

import android.content.Intent;

import com.quadalor.base.KcCoreService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class ContactCheckTask implements Runnable {

	private final Hashtable params;
	final KcCoreService service;
	
	public ContactCheckTask(KcCoreService svc, Hashtable args){
		service=svc;
		params=args;
	}

	public void run() {
		try {
			String uri = PrefsHelper.getStringPref(service.context,"DfineUri_prefix");
			uri += "/mobile/check_contacts?"+KcCoreService.buildQueryString(params);
			JsonResult jsonBody = KcCoreService.requestServer(uri, service.context);
			LogUtil.info("KcCoreService","url="+uri);
			if("0".equals(jsonBody.getString("result"))){
				PrefsHelper.putIntPref(service.context,"ContactServerNum", Integer.parseInt(jsonBody.getString("contactnum").trim()));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    SimpleDateFormat newdf = new SimpleDateFormat("yyyy年MM月dd日 ");
			    try {
					Date d = sdf.parse(ResponseFields.getField(jsonBody, "lastbackup"));
					PrefsHelper.putStringPref(service.context,"ContactBakTime",newdf.format(d));
				} catch (Exception e) {
					e.printStackTrace();
				}
			    try {
					Date d = sdf.parse(ResponseFields.getField(jsonBody, "lastrenew"));
					PrefsHelper.putStringPref(service.context,"ContactRenewBakTime",newdf.format(d));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}finally{
			Intent intent = new Intent();
			intent.setAction("com.kc.logic.check_contacts");
			service.sendBroadcast(intent);
		}
	}
}
