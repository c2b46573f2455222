/*
 * Click handler that, when NetworkUtil reports a connection, delegates to
 * DialHelper.openGiveActivity with the app context; when offline, it shows the
 * not_network_connon_msg string as a short toast.
 */
package com.fendatra;

import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.ui.KcMoreActivity;

public class MoreBillClickListener implements View.OnClickListener {
    
	final KcMoreActivity activity;

	public MoreBillClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        if (NetworkUtil.isNetworkConnected(KcMoreActivity.getAppContext(activity))) {
            DialHelper.openGiveActivity(KcMoreActivity.getAppContext(activity));
        } else {
            KcMoreActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }

}
