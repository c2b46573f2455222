package com.fendatra;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * 自动接听回拨来电
 */
public class CallAnswerer {

    public static void answer(Context context) {
        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
    }

}
