package com.fendatra;

import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.ui.ActivityRegister$MyPagerAdapter;

/**
 * 呼叫界面的广告页
 */
public class CallScreenAdPagerAdapter extends ActivityRegister$MyPagerAdapter {

    public CallScreenAdPagerAdapter(KcCallScreenActivity activity) {
        super(null, KcCallScreenActivity.getAdViews(activity));
    }

}
