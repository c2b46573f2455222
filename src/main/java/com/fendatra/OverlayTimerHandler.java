/*
 * Writes duration text from OverlayTimerTask into CallScreen.timerText on this handler's Looper.
 * Only what 50 is handled, and a null label is skipped.
 */
package com.fendatra;

import android.os.Handler;
import android.os.Message;

class OverlayTimerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 50:
                String str = msg.getData().getString("timer");
                if (CallScreen.timerText != null) {
                    CallScreen.timerText.setText(str);
                }
                break;
            default:
                break;
        }
    }
}
