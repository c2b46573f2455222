package com.fendatra;

import android.support.v4.view.ViewPager;

import com.ddt.R;
import com.brasanix.phone.KcCallScreenActivity;

public class CallScreenPageChangeListener implements ViewPager.OnPageChangeListener {

    final KcCallScreenActivity activity;
    private int currentPage;

    public CallScreenPageChangeListener(KcCallScreenActivity activity) {
        this.activity = activity;
        currentPage = 0;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        KcCallScreenActivity.setCurrentPage(activity, position);
        KcCallScreenActivity.getDotsContainer(activity).getChildAt(this.currentPage).setBackgroundResource(R.drawable.dot_normal);
        KcCallScreenActivity.getDotsContainer(activity).getChildAt(position).setBackgroundResource(R.drawable.dot_focused);
        currentPage = position;
    }

}
