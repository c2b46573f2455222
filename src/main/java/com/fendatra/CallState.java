package com.fendatra;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.brasanix.phone.KcCallScreenActivity;

/**
 * 监听回拨来电:识别回拨号码、按设置自动接听、接通后计时并显示通话浮层、挂机后关闭呼叫界面
 */
public class CallState extends PhoneStateListener {
    // 回拨来电已响铃
    public static boolean callStarted = false;
    // 回拨已接通
    public static boolean callConnected = false;
    public static boolean callActive = false;
    // 通话浮层已显示
    public static boolean overlayShown = false;

    // 呼叫界面的消息码
    private final int uiClosescreen = 0x04;
    private final int uiStartTimer = '4';
    private final int callAnswerCode = 23;

    final Handler handler;
    final Context context;
    final String calledName;

    public CallState(ITelephony telephony, Handler handler, Context context, String calledName) {
        this.handler = handler;
        this.context = context;
        this.calledName = calledName;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
            if (PhoneNumberUtils.compare(PrefsHelper.getStringPref(context, PrefsHelper.callbackDidKey), incomingNumber)) {
                LogUtil.info("IncomingCallListener", "回拨来电:" + incomingNumber);
                callStarted = true;
                KcCallScreenActivity.callbackNumber = incomingNumber;
                if (PrefsHelper.getBooleanPref(context, PrefsHelper.settingAutoCallKey, true)) {
                    handler.sendEmptyMessage(callAnswerCode);
                }
            }
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            if (callStarted && !callConnected) {
                callConnected = true;
                if (!overlayShown) {
                    CallScreen.show(context, calledName, 60);
                    overlayShown = true;
                }
                CallScreen.startTimer();
                handler.sendEmptyMessage(uiStartTimer);
            }
            break;
        case TelephonyManager.CALL_STATE_IDLE:
            if (callStarted || callConnected) {
                callStarted = false;
                callConnected = false;
                handler.sendEmptyMessage(uiClosescreen);
            }
            break;
        default:
            break;
        }
    }

}
