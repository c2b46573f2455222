/*
 * Click handler that opens KcBakContactActivity when NetworkUtil reports a connection, and
 * otherwise shows a short toast instead of navigating.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcBakContactActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreBackupContactsClickListener implements View.OnClickListener {
    
	final KcMoreActivity activity;

    public MoreBackupContactsClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        // The check runs on every click, so losing the connection after the page loads still
        // blocks the screen from opening.
        if (NetworkUtil.isNetworkConnected(KcMoreActivity.getAppContext(activity))) {
            Intent intent = new Intent(KcMoreActivity.getAppContext(activity), KcBakContactActivity.class);
            activity.startActivity(intent);
        } else {
            KcMoreActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }

}
