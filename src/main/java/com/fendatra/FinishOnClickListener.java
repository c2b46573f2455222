/*
 * Dialog button handler that finishes the owning recharge activity, whichever button index is
 * passed.
 */
package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAll;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    final KcRechargeAll activity;

    public FinishOnClickListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
