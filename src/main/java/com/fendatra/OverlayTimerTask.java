/*
 * Timer task started by CallScreen.startTimer. Each run adds one second to CallScreen's static
 * counters, rolls them over at 60, formats MM:SS or HH:MM:SS and passes the string to
 * CallScreen.timerHandler.
 */
package com.fendatra;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * 计时器
 */
class OverlayTimerTask extends TimerTask {

    public void run() {
        StringBuffer sb = new StringBuffer();
        CallScreen.seconds = CallScreen.seconds + 1;
        // Example: a tick at 0:59:59 gives 60 seconds, so minutes reach 60, which then carries
        // into hours and produces 01:00:00.
        if (CallScreen.seconds >= 60) { // 每60秒+1分钟
            CallScreen.minutes = CallScreen.minutes + 1;
            CallScreen.seconds = 0; // 回0
        }
        if (CallScreen.minutes >= 60) { // 每60分钟+1小时
            CallScreen.hours = CallScreen.hours + 1;
            CallScreen.minutes = 0; // 回0
        }
        if (CallScreen.hours != 0) {
            if (CallScreen.hours < 10) {
                sb.append(0);
            }
            sb.append(CallScreen.hours);
            sb.append(":");
        }
        if (CallScreen.minutes < 10) {
            sb.append(0);
        }
        sb.append(CallScreen.minutes);
        sb.append(":");
        if (CallScreen.seconds < 10) {
            sb.append(0);
        }
        sb.append(CallScreen.seconds);
        //发消息更新时间文本控件
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("timer", sb.toString());
        // 50 is the code OverlayTimerHandler switches on; any other value is ignored there.
        msg.what = 50;
        msg.setData(data);
        CallScreen.timerHandler.sendMessage(msg);
        LogUtil.info("GDK","计时--"+sb.toString());
    }
}
