/*
 * Click handler for a dialog's action button that always closes the KcDialogActivity first. If the
 * dialog is a call dialog, it only clears that flag. Otherwise it follows the dialog's link: "in"
 * links go to an in-app target, and "out" links open through an ACTION_VIEW intent.
 */
package com.fendatra;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasanix.ui.KcDialogActivity;
import com.quadalor.base.KcCoreService;

public class DialogActionClickListener implements View.OnClickListener {
    
	final KcDialogActivity activity;

    public DialogActionClickListener(KcDialogActivity kcDialogActivity) {
        this.activity = kcDialogActivity;
    }

    public void onClick(View v) {
        if (KcDialogActivity.isCallDialog(activity)) {
            activity.finish();
            KcDialogActivity.setCallDialog(activity, false);
        } else {
            activity.finish();
            // Any link type other than "in" or "out" just closes the dialog.
            if (KcDialogActivity.getLinkType(activity).equals("in")) {
                if (KcCoreService.isAppInForeground(KcDialogActivity.getActivityContext(activity))) {
                    // The target action comes from the DfineGoMainAction preference. The link
                    // travels in the messagelink extra, and KcUtil's code-based navigation handles
                    // it when the app is in the background.
                    Intent intent = new Intent(PrefsHelper.getStringPref(KcDialogActivity.getActivityContext(activity), "DfineGoMainAction"));
                    intent.putExtra("messagelink", KcDialogActivity.getLink(activity));
                    activity.startActivity(intent);
                } else {
                    KcUtil.navigateByCodeWithDefault(KcDialogActivity.getLink(activity), KcDialogActivity.getActivityContext(activity));
                }
            } else if (KcDialogActivity.getLinkType(activity).equals("out")) {
                Uri uri = Uri.parse(KcDialogActivity.getLink(activity));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
            }
        }
    }

}
