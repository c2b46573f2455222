/*
 * Click handler that delegates to ActivityRegister.showNumberWarningFrom for the held activity;
 * the clicked view is not used.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityRegister;

public class RegisterActionClickListener implements View.OnClickListener {

    final ActivityRegister register;

    public RegisterActionClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    public void onClick(View view) {
        ActivityRegister.showNumberWarningFrom(register);
    }

}
