/*
 * Click handler that opens KcRechargePayTypes from the KcMoreActivity page, with no network check
 * and no extras; the intent names its target class through the app context.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.recharge.KcRechargePayTypes;
import com.brasanix.ui.KcMoreActivity;

public class MoreRechargeClickListener implements View.OnClickListener {

    final KcMoreActivity activity;

    public MoreRechargeClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(KcMoreActivity.getAppContext(activity), KcRechargePayTypes.class);
        activity.startActivity(intent);
    }

}
