package com.fendatra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.phone.KcCallScreenActivity;

public class CallScreenAdClickListener implements View.OnClickListener {

    final KcCallScreenActivity activity;
    private final int index;

    public CallScreenAdClickListener(KcCallScreenActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String url = PrefsHelper.getStringPref(KcCallScreenActivity.getContext(activity), "jkey_adcallwaiturl" + this.index);
        if (url.length() > 0) {
            Intent intent = new Intent(KcCallScreenActivity.getContext(activity), KcHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGoodsWeb", false);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

}
