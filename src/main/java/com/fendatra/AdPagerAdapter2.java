package com.fendatra;

import com.brasanix.ui.ActivityRegister$MyPagerAdapter;
import com.brasanix.ui.KcMoreActivity;

/**
 * 更多界面的广告页
 */
public class AdPagerAdapter2 extends ActivityRegister$MyPagerAdapter {

    public AdPagerAdapter2(KcMoreActivity activity) {
        super(null, KcMoreActivity.getAdViews(activity));
    }

}
