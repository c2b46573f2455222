/*
 * Click handler that opens KcSettingActivity from the KcMoreActivity page. The class is named
 * through the app context, but the activity starts the intent, and no extras are passed.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.service.KcSettingActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreSettingsClickListener implements View.OnClickListener {
    
	final KcMoreActivity activity;

    public MoreSettingsClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(KcMoreActivity.getAppContext(activity), KcSettingActivity.class);
        activity.startActivity(intent);
    }

}
