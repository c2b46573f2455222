package com.fendatra;

import com.brasanix.ui.ActivityRegister$MyPagerAdapter;

/**
 * 通话浮层的广告页
 */
class CallPagerAdapter extends ActivityRegister$MyPagerAdapter {

    CallPagerAdapter() {
        super(null, CallScreen.viewList);
    }

}
