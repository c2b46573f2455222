/*
 * Click handler that does nothing; attaching it still makes the view clickable, so the view
 * consumes clicks without any action.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.ActivityRegister1;

public class Register1NoopClickListener implements android.view.View.OnClickListener {

    final ActivityRegister1 register;

    public Register1NoopClickListener(ActivityRegister1 activityRegister1) {
        this.register = activityRegister1;
    }

    @Override
    public void onClick(View v) {
    }

}
