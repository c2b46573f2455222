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
        IntentFilter temIntentFilter = new IntentFilter();
        temIntentFilter.addAction("android.intent.action.PHONE_STATE");
        temIntentFilter.setPriority(2147483647);
        register.registerReceiver(ActivityRegister.getRegisterResultReceiver(register), temIntentFilter);
    }

}
