/*
 * Click handler that opens KcCustomerServiceActivity with no network check and no extras.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcCustomerServiceActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreCustomerServiceClickListener implements View.OnClickListener {
    
    final KcMoreActivity activity;

    public MoreCustomerServiceClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        // The intent is started through the activity rather than the app context, so no new-task
        // flag is needed even though the app context names the class.
        intent.setClass(KcMoreActivity.getAppContext(activity), KcCustomerServiceActivity.class);
        activity.startActivity(intent);
    }

}
