package com.fendatra;

import android.content.Intent;

import com.quadalor.base.KcCoreService;

import java.util.Hashtable;

public class ContactRenewTask implements Runnable {

	private final Hashtable params;
	final KcCoreService service;
	
	public ContactRenewTask(KcCoreService svc,Hashtable args){
		service=svc;
		params=args;
	}

	public void run() {
		String result = PrefsHelper.getStringPref(service.context,"DfineDefaultResult");
		try {
			String uri = PrefsHelper.getStringPref(service.context,"DfineUri_prefix");
			uri += "/addressbak.php?"+KcCoreService.buildQueryString(params);
			LogUtil.info("KcCoreService", "URL="+uri);
			JsonResult jsonBody = KcCoreService.requestServer(uri, service.context);
			if(jsonBody!=null){
				if(jsonBody.getString("result").equals("0")){
					if(VCardBuilder.getInstance().restoreContacts(jsonBody, service.context)){
						result = "{\"result\":0,\"reason\":\"通讯录恢复成功！\"}";
					}else{
						result = "{\"result\":-99,\"reason\":\"通讯录恢复失败！\"}";
					}
				}else{
					result = jsonBody.toString();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			Intent intent = new Intent();
			intent.setAction("com.kc.logic.renew_contacts");
			intent.putExtra("msg", result);
			service.sendBroadcast(intent);
		}
	}	
}
