package com.fendatra;

import android.view.View;

import com.brasanix.phone.KcCallScreenActivity;

/**
 * 挂断:结束通话并关闭呼叫界面
 */
public class EndCallListener implements View.OnClickListener {

    final KcCallScreenActivity activity;

    public EndCallListener(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        KcCallScreenActivity.endCall2(KcCallScreenActivity.getContext(activity));
        KcCallScreenActivity.callHangUp(activity);
    }

}
