package com.fendatra;

import android.view.View;

import com.brasanix.phone.KcCallScreenActivity;

public class EndCallClickListener implements View.OnClickListener {

    final KcCallScreenActivity activity;

    public EndCallClickListener(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        KcCallScreenActivity.endCall(KcCallScreenActivity.getContext(activity));
    }

}
