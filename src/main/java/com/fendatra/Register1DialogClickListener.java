/*
 * Dialog button handler for ActivityRegister1 that ignores which button was pressed: it dismisses
 * the held dialog, shows a progress message and starts registration through callDoRegister.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.ui.ActivityRegister1;

public class Register1DialogClickListener implements DialogInterface.OnClickListener {

    final ActivityRegister1 register;

    public Register1DialogClickListener(ActivityRegister1 activityRegister1) {
        this.register = activityRegister1;
    }

    public void onClick(DialogInterface dialog, int which) {
        register.dialog.dismiss();
        ActivityRegister1.showProgress(register, "正在注册,请稍候...");
        ActivityRegister1.callDoRegister(register);
    }

}
