package com.fendatra;

import android.view.View;

class OverlayEndCallClickListener implements View.OnClickListener {
    public void onClick(View view) {
        CallScreen.endCall(CallScreen.appContext);
    }
}
