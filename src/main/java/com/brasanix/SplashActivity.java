/*
 * Shows the launch screen by filling a ViewPager with one full-screen image per stored ad picture,
 * or with one default image, then starts the core service and registers a receiver for its
 * server-info broadcast. Each launch also writes a fixed set of configuration strings and flags
 * into the "PREFS_KC2011" preferences. On first run it records the install date and broadcasts a
 * launcher-shortcut request. When started with a data URI whose number has no leftover percent
 * sign, it dials that number and closes. Otherwise the base handler gets a message one second
 * later and opens the welcome-login screen when no account is saved, or the main screen when one
 * is.
 */
package com.brasanix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.ddt.R;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.fendatra.AppConfig;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.ServiceStarter;
import com.fendatra.SplashPageListener;
import com.fendatra.SplashPagerAdapter;
import com.fendatra.SplashReceiver;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class SplashActivity extends KcBaseLibActivity {
	
	/**
	 * Built in the constructor, registered in startCoreService and unregistered in onDestroy.
	 */
	BroadcastReceiver serverInfoReceiver;
	
	private ViewPager viewPager;
	/**
	 * One ImageView per pager page, built in onCreate; the static getImageViews hands this list
	 * out.
	 */
	private List imageViews;
	/**
	 * Read from the launching intent's "messagelink" extra and passed to the main screen only when
	 * non-empty.
	 */
	private String messageLink;
	private List bitmaps;
	
	/**
	 * Message codes sent to mBaseHandler; handleBaseMessage switches on them.
	 */
	private final int welcomeMessage = 0;
	private final int mainMessage = 1;
	
	/**
	 * Written only through the static setCurrentPage.
	 */
	private int currentPage = 0;

	public static List getImageViews(SplashActivity splash) {
		return splash.imageViews;
	}

	public static void setCurrentPage(SplashActivity splash, int currentPage) {
		splash.currentPage = currentPage;
	}

	public SplashActivity(){
		super();
		// Created here and not in onCreate, so the null check in onDestroy always finds it set.
		this.serverInfoReceiver = new SplashReceiver(this);
	}

	// 获取应用版本名称，取不到时返回空串
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A null or empty versionName falls through to the empty string, and so does a lookup
			// that throws after being logged, so callers never get null.
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
			versionName = "";
		} catch (Exception e) {
			LogUtil.logException("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	// 保存一些配置信息
	private void saveConfigPrefs(){
		// All keys go through one editor and are written together by commit, which overwrites the
		// previous values on every launch.
		SharedPreferences spref = mContext.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE); 
		SharedPreferences.Editor spLogin = spref.edit();
		spLogin.putString("DfineAUTOREGMARK", AppConfig.newContactLabel);
		spLogin.putString("DfineProjectAUTHORITY", this.getResources().getString(R.string.projectAUTHORITY)); 
		// versionName and channelId come from AppConfig, which onCreate sets just before calling
		// this method; an earlier call would store whatever values they held at that time.
		spLogin.putString("DfineV", AppConfig.versionName);   
		spLogin.putString("DfinePv", "android");
		spLogin.putString("DfineBrandid",  this.getResources().getString(R.string.brandid));  
		spLogin.putString("DfineKey",  this.getResources().getString(R.string.key));
		spLogin.putBoolean("DfineDirectPhone", AppConfig.directPhone);
		spLogin.putString("DfineUri_prefix", this.getResources().getString(R.string.uri_prefix));
		// Stored as a JSON string with status -99 and an error message.
		spLogin.putString("DfineDefaultResult", "{\"status\":-99,\"msg\":\"服务器异常,请稍后再试!\"}");
		spLogin.putString("DfineWAPURI", this.getResources().getString(R.string.WAPURI));
		spLogin.putString("DfineCURRENT_LOGD_CONTACTLISTACTION", "com.dianhuabao.currentloadcontentlistaction");
		spLogin.putString("DfineREFERSHLISTACTION", "com.dianhuabao.refreshlistaction");
		spLogin.putString("DfinePhoneNumberUrl", AppConfig.phoneQueryUrl);
		spLogin.putString("DfineACTION_SHOW_CALLLOG", "com.dianhuabao.show.calllog");
		spLogin.putString("DfineInvite", AppConfig.channelId); 
		spLogin.putString("DfineProduct", this.getResources().getString(R.string.product)); 
		spLogin.putString("DfineGoMainAction", this.getResources().getString(R.string.goMainAction));
		spLogin.putString("DfineACTION_RECHARGE_INFO", "com.dianhuabao.rechargeinfo");
		spLogin.putBoolean("DfineIsOpenDetectionServer", AppConfig.openDetectionServer);
		spLogin.putString("DfineAddrurl", "http://m.dialer.example/addrok.html");
		spLogin.putString("DfineSHOWDIALOG", this.getResources().getString(R.string.ACTION_SHOW_DIALOG));
		spLogin.putString("DfineACTION_SHOW_NOTICE", "com.dianhuabao.shownotice");
		spLogin.putString("DfineACTION_LOAD_NOTICE", "com.dianhuabao.loadnotice");
		spLogin.putString("DfineSHOWNOTICEACTIVITY", this.getResources().getString(R.string.ACTION_SHOW_NOTICEACTIVITY));
		spLogin.putBoolean("DfineIsLoadRrechargePackage", AppConfig.loadRechargePackage);
		spLogin.putBoolean("Dfine_LoadPush", false);
		spLogin.putString("regsendmoney", "com.dianhuabao.regsendmoeny");
		spLogin.putInt("action_icon_drawablevalue", R.drawable.icon);
		spLogin.putInt("action_news_drawablevalue", R.drawable.kc_news);
		spLogin.putString("DfineAlipayDownUrl", "http://wap.vendor.example/static/plugins/alipaymsp.apk");
		spLogin.putString(PrefsHelper.subbIdKey, this.getResources().getString(R.string.subbid));
		spLogin.putString(PrefsHelper.agentIdKey, this.getResources().getString(R.string.agend_id));
		spLogin.commit();
	}

	// 生成快捷方式
	public void createShortCut() {
		LogUtil.info("coder", "------createShortCut--------");
		// The shortcut reopens this activity as MAIN/LAUNCHER with the app_name_local label and
		// the icon; onCreate sends it only while the "ShortCut" preference is still true.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name_local));
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon); // 快捷图标
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// 快捷方式的动作
		Intent launchIntent = new Intent(getApplicationContext(), SplashActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

		sendBroadcast(shortcut);
	}

	// 读取config.properties后进入欢迎登录界面
	public void goToWelcome() {
		// If config.properties cannot be read, the exception is printed and the welcome screen
		// still opens.
		try {
			Properties pro = new Properties();
			try (InputStream in = this.getAssets().open("config.properties")) {
				pro.load(in);
			}
			pro.getProperty("register_welcome", "yes");
			pro.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.setClass(this, KcWelcomeNewLoginActivity.class);
		this.startActivity(intent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		this.finish();
	}

	public void goToMainDelayed() {
		// 延时进入主界面
		mBaseHandler.sendEmptyMessageDelayed(mainMessage, 1000);
	}

	public void startCoreService() {
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.serverinfo");
		// The base class's unregisterKcBroadcast runs first, then serverInfoReceiver is registered
		// for the server-info action, and then KcCoreService is started with that same action in
		// its extras.
		this.unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.serverinfo");
		this.registerReceiver(serverInfoReceiver, filter);
		Intent intent = new Intent(this.mContext, KcCoreService.class);
		intent.putExtras(bundle);
		this.startService(intent);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		
		// Both known codes finish the splash after starting the next screen; other codes are
		// handled only by the superclass.
		switch(msg.what){
			case welcomeMessage:
				goToWelcome();
				break;
			case mainMessage:
				//默认首页
				Intent mainIntent = new Intent();
				mainIntent.setClass(mContext, KC2011.class);
				mainIntent.putExtra("isNormalFlow", false);
				if(messageLink != null && messageLink.length() > 0){
					mainIntent.putExtra("messagelink", messageLink);
				}
				
				this.startActivity(mainIntent);
				this.finish();
				break;
		}
	}


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogUtil.setEnabled(true);// 开启日志
		KcApplication.getInstance().addActivity(this);
		setContentView(R.layout.splashregister);
		bitmaps  =new ArrayList();
		imageViews = new ArrayList();
		
		// Example: with a count of 2, the paths dataDirectory plus the "jkey_adstartimagepic0" and
		// "jkey_adstartimagepic1" values are checked. A missing file, or a bitmap that decodes to
		// null or to zero size, gets a default_start page. So the pager holds adNums pages, or one
		// page when the count is 0 or less.
		int adNums = PrefsHelper.getIntPref(mContext, "jkey_adstartimage_num", 0);
		Log.v("adNums", "Spla adNums: " +adNums);
		if(adNums > 0 ){
			for (int k = 0; k < adNums; k++) {
				String imagePath = AppConfig.dataDirectory + PrefsHelper.getStringPref(mContext, "jkey_adstartimagepic" + k);
				
				Log.v("adNums", "Spla picPath: " +imagePath);
				File file = new File(imagePath);
				if(file.exists()){// 图片存在时加载，否则使用默认图
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath); // 获取下载图片
					// Only bitmaps decoded from existing files are added, and a null decode result
					// is added too.
					bitmaps.add(bitmap);
					
					ImageView image = new ImageView(SplashActivity.this);
					if(bitmap == null || bitmap.getHeight()==0|| bitmap.getWidth()==0 ){
						image.setBackgroundResource(R.drawable.default_start);
					}else{
						image.setImageBitmap(bitmap);// 如果图片有效果再使用
					}
					image.setScaleType(ImageView.ScaleType.FIT_XY);// 缩放图片大小，全屏显示
					imageViews.add(image);
				}else{
					ImageView image = new ImageView(SplashActivity.this);
					image.setBackgroundResource(R.drawable.default_start);
					image.setScaleType(ImageView.ScaleType.FIT_XY);// 缩放图片大小，全屏显示
					imageViews.add(image);
				}
			}
		}else{// 没有广告图时直接使用默认图
			ImageView image = new ImageView(SplashActivity.this);
			image.setBackgroundResource(R.drawable.default_start);
			image.setScaleType(ImageView.ScaleType.FIT_XY);// 缩放图片大小，全屏显示
			imageViews.add(image);
		}
		
		viewPager = (ViewPager) this.findViewById(R.id.vp);
		viewPager.setAdapter(new SplashPagerAdapter(this));
		
		viewPager.setOnPageChangeListener(new SplashPageListener(this));
		// This runs before saveConfigPrefs, so the service is started before this launch's
		// preference values are written.
		startCoreService();
		try {
			// 读取邀请配置并获取应用版本号
			Properties pro = new Properties();
			try (InputStream in = this.getAssets().open("config.properties")) {
				pro.load(in);
			}
			// The "inviete" key falls back to "5". If the file cannot be read, both AppConfig
			// fields keep their earlier values and saveConfigPrefs still runs.
			AppConfig.channelId = pro.getProperty("inviete", "5");
			AppConfig.versionName = getVersionName(this.mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		saveConfigPrefs();
		Intent intent = this.getIntent();
		LogUtil.info("SplashActivity", "action:" + intent.getAction());
		Uri uri = intent.getData();
		LogUtil.info("SplashActivity", "uri:" + uri);
		if(uri != null){
			// Example: "tel:555%20123" becomes "tel:555123" here, and dropping the first four
			// characters below leaves "555123", which has no % and is dialed.
			String telNum = uri.toString().replaceAll("%20", ""); // 去掉格式化空格		
			LogUtil.info("SplashActivity", "格式化电话号码:" + telNum);  
			telNum = telNum.substring(4);// 去掉协议前缀
			LogUtil.info("SplashActivity", "格式化电话号码:" + telNum);
			// 判断有无格式化%
			if(telNum.indexOf("%")==-1){ // 没有%
				DialHelper.dial("", telNum, "", this.mContext);
				this.finish();
				return;
			}
		}
		messageLink =  intent.getStringExtra("messagelink");
		//常规流程
		String installTime = PrefsHelper.getStringPref(this, "InstallTime");
		// The install date is stored once, as yyyy-MM-dd, only when the preference is missing or
		// empty.
		if(installTime == null||installTime.equals("")){
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			PrefsHelper.putStringPref(this, "InstallTime", format.format(date));
		}
		
		// The flag defaults to true and is cleared right after the broadcast, so the shortcut
		// request is sent once.
		if(PrefsHelper.getBooleanPref(mContext, "ShortCut", true)){
			this.createShortCut();
			PrefsHelper.putBooleanPref(mContext, "ShortCut", false);
		}
		LogUtil.info("KcCoreService", "--------------");
		
		
		// ServiceStarter runs on its own thread, so onCreate does not wait for it.
		new Thread(new ServiceStarter(this)).start();
		KcUtil.startServerInfoService(this.mContext);
		
		//判断是否已经登录
		if(!PrefsHelper.hasSavedAccount(this.mContext)){
			mBaseHandler.sendEmptyMessageDelayed(welcomeMessage, 1000);// 延迟开场欢迎
		}else{
			goToMainDelayed();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// startCoreService registers the receiver before any early finish in onCreate, so it is
		// registered when this runs.
		if(serverInfoReceiver != null){
			this.unregisterReceiver(serverInfoReceiver);
		}
	}
}
