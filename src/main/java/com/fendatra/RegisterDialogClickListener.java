/*
 * Dialog handler for ActivityRegister that ignores which button was pressed. In order, it
 * dismisses alertDialog, shows a progress message and starts registration through
 * registerByCardFrom.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.ui.ActivityRegister;

public class RegisterDialogClickListener implements DialogInterface.OnClickListener {

    final ActivityRegister register;

    public RegisterDialogClickListener(ActivityRegister activityRegister) {
        this.register = activityRegister;
    }

    public void onClick(DialogInterface dialog, int which) {
        register.alertDialog.dismiss();
        ActivityRegister.showProgressFrom(register, "正在注册,请稍候...");
        ActivityRegister.registerByCardFrom(register);
    }

}
