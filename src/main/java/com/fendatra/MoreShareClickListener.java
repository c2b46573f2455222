/*
 * Share handler: when the activity holds a non-empty recipient number, it opens an SMS composer
 * addressed to that number with the system_share preference text as the body; otherwise it opens
 * KcContactsSelectMainActivity instead.
 */
package com.fendatra;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasanix.recommend.KcContactsSelectMainActivity;
import com.brasanix.ui.KcMoreActivity;

public class MoreShareClickListener implements View.OnClickListener {
    
	final KcMoreActivity activity;

    public MoreShareClickListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
    }

    public void onClick(View v) {
        if ((KcMoreActivity.getRecNumber(activity) != null) && (!KcMoreActivity.getRecNumber(activity).equals(""))) {
            String temp = PrefsHelper.getStringPref(KcMoreActivity.getAppContext(activity), "system_share");
            // Uri.fromParts builds an sms: URI, so the number 5551234 gives sms:5551234, and the
            // text goes in the sms_body extra.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("sms", KcMoreActivity.getRecNumber(activity), null));
            intent.putExtra("sms_body", temp);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(KcMoreActivity.getAppContext(activity), KcContactsSelectMainActivity.class);
            activity.startActivity(intent);
        }
    }

}
