/*
 * Page listener for the splash ViewPager that pushes each selected page index into SplashActivity
 * through its static setter. It also keeps the index in currentPage, which starts at 0, and
 * ignores scroll callbacks.
 */
package com.fendatra;

import android.support.v4.view.ViewPager;

import com.brasanix.SplashActivity;

public class SplashPageListener implements ViewPager.OnPageChangeListener {
  final SplashActivity activity;

  private int currentPage;

  public SplashPageListener(SplashActivity activity) {
    this.activity = activity;
    this.currentPage = 0;
  }
  
  @Override
  public void onPageScrollStateChanged(int status) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int page) {
    SplashActivity.setCurrentPage(this.activity, page);
    currentPage = page;
  }

}
