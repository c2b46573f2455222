/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button index is
 * passed.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAll;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    final KcRechargeAll activity;

    public DismissOnClickListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
