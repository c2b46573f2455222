package com.fendatra;

import android.view.View;

class EndCallClickListener2 implements View.OnClickListener {
    public void onClick(View view) {
        CallScreen.endCall3(CallScreen.appContext);
    }
}
