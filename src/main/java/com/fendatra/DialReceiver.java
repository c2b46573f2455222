package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.phone.KcCallScreenActivity;

/**
 * 接收dial包发出的广播,重新发送呼叫请求
 */
public class DialReceiver extends BroadcastReceiver {

    final KcCallScreenActivity activity;

    public DialReceiver(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.sendCallRequest();
    }

}
