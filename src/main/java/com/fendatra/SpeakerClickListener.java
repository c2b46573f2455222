package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.phone.KcCallScreenActivity;

public class SpeakerClickListener implements View.OnClickListener {

    final KcCallScreenActivity activity;

    public SpeakerClickListener(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        KcCallScreenActivity.speakerOn = KcCallScreenActivity.toggleSpeaker(KcCallScreenActivity.getContext(activity));
        if (KcCallScreenActivity.speakerOn) {
            KcCallScreenActivity.getSpeakerButton().setImageResource(R.drawable.call_icon_speaker_pre);
        } else {
            KcCallScreenActivity.getSpeakerButton().setImageResource(R.drawable.call_icon_speaker_normal);
        }
    }

}
