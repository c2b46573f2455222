package com.fendatra;

import android.os.Handler;
import android.os.Message;

import com.brasanix.phone.KcCallScreenActivity;

/**
 * 呼叫界面广告轮播:切换到当前页
 */
public class CallScreenPageHandler extends Handler {

    final KcCallScreenActivity activity;

    public CallScreenPageHandler(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        KcCallScreenActivity.getViewPager(activity).setCurrentItem(KcCallScreenActivity.getCurrentPage(activity));
    }

}
