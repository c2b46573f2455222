/*
 * Asks the dialog activity to finish, then sends a fixed custom broadcast. The activity can still
 * act as the Context for sendBroadcast because finish() only requests teardown.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.ui.KcDialogActivity;

public class DialogClearClickListener implements View.OnClickListener {
    
	final KcDialogActivity activity;

    public DialogClearClickListener(KcDialogActivity kcDialogActivity) {
        this.activity = kcDialogActivity;
    }

    public void onClick(View v) {
        activity.finish();
        activity.sendBroadcast(new Intent("com.dianhuabao.show.edittext_setnull"));
    }

}
