package com.fendatra;

import com.brasanix.SplashActivity;
import com.brasanix.ui.ViewListPagerAdapter;

// 启动页广告图片的翻页适配器
public class SplashPagerAdapter extends ViewListPagerAdapter {

	public SplashPagerAdapter(SplashActivity activity) {
		super(null, SplashActivity.getImageViews(activity));
	}
}
