package com.fendatra;

import com.brasanix.ui.ViewListPagerAdapter;

/**
 * 通话浮层的广告页
 */
class OverlayAdPagerAdapter extends ViewListPagerAdapter {

    OverlayAdPagerAdapter() {
        super(null, CallScreen.viewList);
    }

}
