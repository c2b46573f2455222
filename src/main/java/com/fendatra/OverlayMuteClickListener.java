/*
 * Mute button on the call overlay: toggles the microphone through CallScreen.toggleMute, then
 * shows the pressed icon when muted and the normal icon when not.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;

class OverlayMuteClickListener implements View.OnClickListener {
    public void onClick(View view) {
        if (CallScreen.toggleMute(CallScreen.appContext)) {
            CallScreen.muteImage.setImageDrawable(CallScreen.appContext.getResources().getDrawable(R.drawable.call_icon_mute_pre));
        } else {
            CallScreen.muteImage.setImageDrawable(CallScreen.appContext.getResources().getDrawable(R.drawable.call_icon_mute_normal));
        }
    }
}
