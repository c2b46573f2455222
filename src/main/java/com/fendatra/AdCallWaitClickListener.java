/*
 * Opens the link stored for one call-waiting ad image in KcHtmlActivity in a new task.
 * CallScreen.setupViews attaches one of these listeners to each pager image and passes that
 * image's position.
 */
package com.fendatra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasanix.KcHtmlActivity;

class AdCallWaitClickListener implements View.OnClickListener {
    /**
     * index of the clicked ad image
     */
    private final int index;

    AdCallWaitClickListener(int index) {
        this.index = index;
    }

    public void onClick(View v) {
        String url = PrefsHelper.getStringPref(CallScreen.appContext, "jkey_adcallwaiturl" + index);
        // An empty stored URL turns the click into a no-op.
        if (url.length() > 0) {
            Intent service_intent = new Intent(CallScreen.appContext, KcHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGoodsWeb", false);
            bundle.putString("url", url);
            service_intent.putExtras(bundle);
            service_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CallScreen.appContext.startActivity(service_intent);
        }
    }
}
