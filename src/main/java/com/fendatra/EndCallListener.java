package com.fendatra;

import android.view.View;

import com.brasanix.phone.KcCallScreenActivity;

/**
 * 挂断:结束通话并关闭呼叫界面
 */
public class EndCallListener extends EndCallClickListener {

    public EndCallListener(KcCallScreenActivity activity) {
        super(activity);
    }

    public void onClick(View view) {
        super.onClick(view);
        KcCallScreenActivity.callHangUp(activity);
    }

}
