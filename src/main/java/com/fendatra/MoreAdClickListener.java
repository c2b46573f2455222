/*
 * Click handler for one ad slot on the KcMoreActivity page: it reads the slot's URL from
 * preferences and opens it in KcHtmlActivity.
 */
package com.fendatra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreAdClickListener implements View.OnClickListener {
    
    final KcMoreActivity activity;
    /**
     * Suffix appended to jkey_admoreurl to form the preference key; for example, index 2 reads
     * jkey_admoreurl2.
     */
    private final int urlIndex;

    public MoreAdClickListener(KcMoreActivity kcMoreActivity, int urlIndex) {
        this.activity = kcMoreActivity;
        this.urlIndex = urlIndex;
    }

    @Override
    public void onClick(View v) {
        String url = PrefsHelper.getStringPref(KcMoreActivity.getAppContext(activity),"jkey_admoreurl"+this.urlIndex);
        // An empty stored URL means the slot has no link, so the click does nothing.
        if(url.length() > 0){
            Intent intent = new Intent(KcMoreActivity.getAppContext(activity), KcHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGoodsWeb", false);
            bundle.putString("url",url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
