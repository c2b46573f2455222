/*
 * Click handler that places a call to the number stored under PrefsHelper.regDidKey, then
 * registers the activity's result receiver for phone-state broadcasts.
 */
package com.fendatra;

import android.content.IntentFilter;
import android.view.View;

import com.brasanix.ui.ActivityRegister;

public class RegisterStartClickListener implements View.OnClickListener {

    final ActivityRegister register;

    public RegisterStartClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    public void onClick(View view) {
        String regDid = PrefsHelper.getStringPref(ActivityRegister.getContext(register),PrefsHelper.regDidKey);
        ActivityRegister.callPhoneFrom(register, regDid);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        // Integer.MAX_VALUE is the highest priority an IntentFilter can take, so this receiver is
        // ordered ahead of lower-priority ones for the action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        register.registerReceiver(ActivityRegister.getRegisterResultReceiver(register), intentFilter);
    }

}
