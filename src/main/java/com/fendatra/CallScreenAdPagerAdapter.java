package com.fendatra;

import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.ui.ViewListPagerAdapter;

/**
 * 呼叫界面的广告页
 */
public class CallScreenAdPagerAdapter extends ViewListPagerAdapter {

    public CallScreenAdPagerAdapter(KcCallScreenActivity activity) {
        super(null, KcCallScreenActivity.getAdViews(activity));
    }

}
