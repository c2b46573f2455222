package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.phone.KcCallScreenActivity;

public class MuteClickListener implements View.OnClickListener {

    final KcCallScreenActivity activity;

    public MuteClickListener(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (KcCallScreenActivity.toggleMicrophone(KcCallScreenActivity.getContext(activity))) {
            KcCallScreenActivity.getMuteButton().setImageResource(R.drawable.call_icon_mute_pre);
        } else {
            KcCallScreenActivity.getMuteButton().setImageResource(R.drawable.call_icon_mute_normal);
        }
    }

}
