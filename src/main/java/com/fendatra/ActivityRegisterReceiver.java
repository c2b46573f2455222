/*
 * Broadcast receiver that sets a registered flag on its ActivityRegister whenever any broadcast
 * reaches it.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.ui.ActivityRegister;

public class ActivityRegisterReceiver extends BroadcastReceiver {

    final ActivityRegister register;

    public ActivityRegisterReceiver(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action and extras are ignored, so the filter used at registration alone decides
        // which broadcasts set the flag.
        ActivityRegister.setReceiverRegistered(register, true);
    }

}
