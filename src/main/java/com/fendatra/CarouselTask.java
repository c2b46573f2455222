/*
 * Moves the call screen's ad pager forward one page, wrapping to 0 after the last, and sends an
 * empty message to the activity's UI handler so the new page is shown.
 */
package com.fendatra;

import com.brasanix.phone.KcCallScreenActivity;

/**
 * 实现轮播滚动
 */
public class CarouselTask implements Runnable {
    final KcCallScreenActivity activity;

    public CarouselTask(KcCallScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (KcCallScreenActivity.getViewPager(activity)) {
            KcCallScreenActivity.setCurrentPage(activity, (KcCallScreenActivity.getCurrentPage(activity) + 1) % KcCallScreenActivity.getAdViews(activity).size());
            KcCallScreenActivity.getUiHandler(activity).obtainMessage().sendToTarget();
        }
    }
}
