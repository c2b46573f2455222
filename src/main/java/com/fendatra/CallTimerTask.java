/*
 * Adds one second to the call-duration counters kept by KcCallScreenActivity on each run, carrying
 * seconds into minutes and minutes into hours. It then formats them as MM:SS, or HH:MM:SS once
 * hours are non-zero, and sends the text as a message with what 50 to the activity's base handler.
 */
package com.fendatra;

import android.os.Bundle;
import android.os.Message;

import com.brasanix.phone.KcCallScreenActivity;

import java.util.TimerTask;

/**
 * 计时器
 */
 public class CallTimerTask extends TimerTask {
    // 保持外部 Activity 的引用
    final KcCallScreenActivity activity;

    public CallTimerTask(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        StringBuffer sb = new StringBuffer();
        KcCallScreenActivity.setSeconds(KcCallScreenActivity.getSeconds() + 1);
        // Example: 0:00:59 becomes 60 seconds here, so minutes go up by one and seconds reset,
        // which gives 01:00.
        if (KcCallScreenActivity.getSeconds() >= 60) { // 每60秒+1分钟
            KcCallScreenActivity.setMinutes(KcCallScreenActivity.getMinutes() + 1);
            KcCallScreenActivity.setSeconds(0); // 回0
        }
        if (KcCallScreenActivity.getMinutes() >= 60) { // 每60分钟+1小时
            KcCallScreenActivity.setHours(KcCallScreenActivity.getHours() + 1);
            KcCallScreenActivity.setMinutes(0); // 回0
        }
        // Hours are shown only once they are non-zero: 1 h 5 m 7 s formats as 01:05:07, while 5 m
        // 7 s gives 05:07.
        if (KcCallScreenActivity.getHours() != 0) {
            if (KcCallScreenActivity.getHours() < 10) {
                sb.append(0);
            }
            sb.append(KcCallScreenActivity.getHours());
            sb.append(":");
        }
        if (KcCallScreenActivity.getMinutes() < 10) {
            sb.append(0);
        }
        sb.append(KcCallScreenActivity.getMinutes());
        sb.append(":");
        if (KcCallScreenActivity.getSeconds() < 10) {
            sb.append(0);
        }
        sb.append(KcCallScreenActivity.getSeconds());
        //发消息更新时间文本控件
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("timer", sb.toString());
        msg.what = 50;
        msg.setData(data);
        KcCallScreenActivity.getBaseHandler(activity).sendMessage(msg);
        LogUtil.info("GDK", "计时--" + sb.toString());
    }
}
