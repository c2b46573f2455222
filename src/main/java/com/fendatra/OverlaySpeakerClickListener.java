/*
 * Speaker button on the call overlay: flips the speakerphone through CallScreen.toggleSpeaker,
 * then shows the pressed icon when it turned on and the normal icon when off.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;

class OverlaySpeakerClickListener implements View.OnClickListener {
    public void onClick(View view) {
        if (CallScreen.toggleSpeaker(CallScreen.appContext)) {
            CallScreen.speakerImage.setImageDrawable(CallScreen.appContext.getResources().getDrawable(R.drawable.call_icon_speaker_pre));
        } else {
            CallScreen.speakerImage.setImageDrawable(CallScreen.appContext.getResources().getDrawable(R.drawable.call_icon_speaker_normal));
        }
    }
}
