package com.fendatra;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.SplashActivity;

// 启动页广告图片的翻页适配器
public class SplashPagerAdapter extends PagerAdapter {
	final SplashActivity activity;

	public SplashPagerAdapter(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return SplashActivity.getImageViews(activity).size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) SplashActivity.getImageViews(activity).get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
