package com.fendatra;

import com.brasanix.ui.ActivityRegister$MyPagerAdapter;

/**
 * 通话浮层的广告页
 */
class OverlayAdPagerAdapter extends ActivityRegister$MyPagerAdapter {

    OverlayAdPagerAdapter() {
        super(null, CallScreen.viewList);
    }

}
