package com.fendatra;

import com.brasanix.ui.ViewListPagerAdapter;
import com.brasanix.ui.KcMoreActivity;

/**
 * 更多界面的广告页
 */
public class MoreAdPagerAdapter extends ViewListPagerAdapter {

    public MoreAdPagerAdapter(KcMoreActivity activity) {
        super(null, KcMoreActivity.getAdViews(activity));
    }

}
