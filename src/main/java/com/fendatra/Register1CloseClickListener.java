/*
 * Click handler that closes the ActivityRegister1 screen with finish() and changes no registration
 * state first.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityRegister1;

public class Register1CloseClickListener implements android.view.View.OnClickListener {

    final ActivityRegister1 register;

    public Register1CloseClickListener(ActivityRegister1 activityRegister1) {
        this.register = activityRegister1;
    }

    @Override
    public void onClick(View v) {
        register.finish();
    }

}
