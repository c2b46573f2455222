package com.fendatra;

import com.brasanix.SplashActivity;
import com.brasanix.ui.ActivityRegister$MyPagerAdapter;

// 启动页广告图片的翻页适配器
public class SplashPagerAdapter extends ActivityRegister$MyPagerAdapter {

	public SplashPagerAdapter(SplashActivity activity) {
		super(null, SplashActivity.getImageViews(activity));
	}
}
