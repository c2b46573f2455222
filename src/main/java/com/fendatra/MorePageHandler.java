/*
 * Handler that, for any message, moves the KcMoreActivity pager to the page index stored in the
 * activity. MoreAutoScrollTask sends that message after advancing the index.
 */
package com.fendatra;

import android.os.Handler;
import android.os.Message;

import com.brasanix.ui.KcMoreActivity;

public class MorePageHandler extends Handler {

    final KcMoreActivity activity;

    public MorePageHandler(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void handleMessage(Message msg) {
        KcMoreActivity.getPager(activity).setCurrentItem(KcMoreActivity.getCurrentPage(activity));
    }

}
