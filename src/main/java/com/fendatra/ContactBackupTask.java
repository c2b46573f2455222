package com.fendatra;

import android.content.Intent;
import android.net.Proxy;
import android.os.Process;

import com.quadalor.base.KcCoreService;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class ContactBackupTask implements Runnable {
	private final Hashtable params;
	final KcCoreService service;
	
	public ContactBackupTask(KcCoreService svc, Hashtable args){
		service=svc;
		params=args;
	}

	public void run() {
    	Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	    String	vCard	=	VCardBuilder.getInstance().buildVCard(service.context);
        String cardJson = URLEncoder.encode(vCard);
		String result = PrefsHelper.getStringPref(service.context,"DfineDefaultResult");
		try {
		
					String uri = PrefsHelper.getStringPref(service.context,"DfineUri_prefix");
					uri += "/addressbak.php";
					String	qstring	=	KcCoreService.buildQueryString(params);
					byte[] data = new StringBuilder(String.valueOf(qstring)).append("&").append("vcard")
				                    .append("=").append(cardJson).toString().getBytes("utf-8");
					String proxyHost = Proxy.getDefaultHost();
					int proxyPort = Proxy.getDefaultPort();
					HttpRequest http = new HttpRequest(uri);
					http.setProxyHost(proxyHost);
					http.setProxyPort(proxyPort);
					if(KcCoreService.isWifiConnected(service.context))
						 {
						    http.setProxyHost(null);
							http.setProxyPort(-1);
					}
					String	text	=	http.post(data);
					JsonResult jsonBody = new JsonResult(text);
					result = jsonBody.toString();
					if(jsonBody.getString("result").equals("0")){
						Date d = new Date(System.currentTimeMillis());
			   			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
			   			if(params.get("type").equals("mjson")){
			   				PrefsHelper.putStringPref(service.context,"ContactBakTime", sdf.format(d));
			   			}else{
			   				PrefsHelper.putStringPref(service.context,"ContactAutoBakTime", sdf.format(d));
			   			}
						PrefsHelper.putIntPref(service.context,"ContactServerNum", PrefsHelper.getIntPrefOrZero(service.context,"ContactLocalNum"));
					}
					
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			Intent intent = new Intent();
			intent.setAction("com.kc.logic.backup_conacts");
			intent.putExtra("msg", result);
			service.sendBroadcast(intent);
		}
	}	
}
