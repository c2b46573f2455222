package com.fendatra;

import com.brasanix.ui.ActivityRegister$MyPagerAdapter;
import com.brasanix.ui.KcMoreActivity;

/**
 * 更多界面的广告页
 */
public class MoreAdPagerAdapter extends ActivityRegister$MyPagerAdapter {

    public MoreAdPagerAdapter(KcMoreActivity activity) {
        super(null, KcMoreActivity.getAdViews(activity));
    }

}
