/*
 * Page-change listener for the KcMoreActivity ad pager. On each selection it stores the new index
 * in the activity and moves the focused dot from the previously selected page to the new one.
 */
package com.fendatra;

import android.support.v4.view.ViewPager;

import com.ddt.R;
import com.brasanix.ui.KcMoreActivity;

public class MorePageChangeListener implements ViewPager.OnPageChangeListener {
    
	final KcMoreActivity activity;
	/**
	 * Index of the dot currently drawn as focused. It starts at 0, so the first page's dot is
	 * expected to be focused when the pager appears.
	 */
	private int currentPage;

    public MorePageChangeListener(KcMoreActivity kcMoreActivity) {
        this.activity = kcMoreActivity;
        currentPage = 0;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        KcMoreActivity.setCurrentPage(activity, position);
        KcMoreActivity.getDotContainer(activity).getChildAt(this.currentPage).setBackgroundResource(R.drawable.dot_normal);
        KcMoreActivity.getDotContainer(activity).getChildAt(position).setBackgroundResource(R.drawable.dot_focused);
        currentPage = position;
    }

}
