package com.quadalor.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口,保存全局上下文并记录打开的Activity,以便退出时一并关闭
 */
public class KcApplication extends Application {
	private static KcApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static KcApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void registerActivity(Activity activity) {
		addActivity(activity);
	}

	// 关闭所有记录的Activity
	public void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	// 注销:关闭所有Activity后回到登录界面
	public void exit() {
		exitApp();
		Intent intent = new Intent(this, KcWelcomeNewLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
