package com.brasanix.sildingscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMS_Receiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		System.out.println("收到短信");
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
		{
			StringBuffer sb = new StringBuffer();
			StringBuffer sContent = new StringBuffer();
			Bundle bundle = intent.getExtras();
		    if (bundle != null)
		    {
		        Object[] pdus = (Object[]) bundle.get("pdus");
		        final SmsMessage[] message = new SmsMessage[pdus.length];
		        for (int i = 0; i < pdus.length; i++) {
		            message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
		        }
		        // A long SMS arrives as several PDUs; bodies are joined in order before the fixed
		        // offsets are read.
		        for (SmsMessage currentMessage : message) {
		            sb.append(currentMessage.getDisplayOriginatingAddress());
		            sContent.append(currentMessage.getDisplayMessageBody());
		        }
		        
		        System.out.println("发送号码：******\n短信内容：******");
		        // 账号和密码位于短信内容的固定位置，短信过短时不解析
		        if (sContent.length() >= 39)
		        {
		        String account = sContent.substring(18, 26);
		        System.out.println("account========"+account+",pwd====================" + "******");
		        }
		        return;
		    }
		}
	}

}
