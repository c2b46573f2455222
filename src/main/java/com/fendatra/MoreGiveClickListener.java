/*
 * Click handler that opens KcGiveActivity with no network check and passes one boolean extra for
 * the target to read.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcGiveActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreGiveClickListener implements View.OnClickListener {
    
	final KcMoreActivity activity;

    public MoreGiveClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(KcMoreActivity.getAppContext(activity), KcGiveActivity.class);
        // isGiveWeb is always true here; KcGiveActivity decides what the flag changes.
        intent.putExtra("isGiveWeb", true);
        activity.startActivity(intent);
    }

}
