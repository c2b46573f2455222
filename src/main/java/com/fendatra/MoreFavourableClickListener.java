/*
 * Click handler that opens KcFavourableActivity when NetworkUtil reports a connection, and
 * otherwise toasts not_network_connon_msg for a short duration.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcFavourableActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreFavourableClickListener implements View.OnClickListener {

    final KcMoreActivity activity;

    public MoreFavourableClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        // The check is made per click. The toast helper comes from KcMoreActivity.getToast, and
        // its show method takes the text and a Toast duration constant.
        if (NetworkUtil.isNetworkConnected(KcMoreActivity.getAppContext(activity))) {
            Intent intent = new Intent(KcMoreActivity.getAppContext(activity), KcFavourableActivity.class);
            activity.startActivity(intent);
        } else {
            KcMoreActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }

}
