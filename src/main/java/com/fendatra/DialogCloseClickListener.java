/*
 * Click handler that only calls finish() on its KcDialogActivity, leaving the link and call-dialog
 * state untouched.
 */
package com.fendatra;

import android.view.View;

import com.brasanix.ui.KcDialogActivity;

public class DialogCloseClickListener implements View.OnClickListener {
    
	final KcDialogActivity activity;

    public DialogCloseClickListener(KcDialogActivity kcDialogActivity) {
        this.activity = kcDialogActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
