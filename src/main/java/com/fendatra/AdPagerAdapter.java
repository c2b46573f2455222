package com.fendatra;

import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.ui.ActivityRegister$MyPagerAdapter;

/**
 * 呼叫界面的广告页
 */
public class AdPagerAdapter extends ActivityRegister$MyPagerAdapter {

    public AdPagerAdapter(KcCallScreenActivity activity) {
        super(null, KcCallScreenActivity.getAdViews(activity));
    }

}
