/*
 * Builds a "More" screen with a banner carousel of stored ad pictures, a row of page dots and a
 * grid of icons that open other features through listener classes. Ad pictures come from
 * preferences and the data directory, with a default image for each missing or unreadable file, so
 * the pager always has at least one page. Between onStart and onStop a single-thread scheduler
 * runs MoreAutoScrollTask every two seconds. The adapter, page listener, handler and scroll task
 * from another package work on this activity's pager, page index, views and dots through the
 * static getters at the bottom.
 */
package com.brasanix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.service.KcSettingActivity;
import com.fendatra.MoreAdPagerAdapter;
import com.fendatra.AppConfig;
import com.fendatra.MoreBillClickListener;
import com.fendatra.MoreAdClickListener;
import com.fendatra.MoreAutoScrollTask;
import com.fendatra.MoreBackupContactsClickListener;
import com.fendatra.MoreCostSearchClickListener;
import com.fendatra.MoreCustomerServiceClickListener;
import com.fendatra.MoreFavourableClickListener;
import com.fendatra.MoreGiveClickListener;
import com.fendatra.MorePageChangeListener;
import com.fendatra.MorePageHandler;
import com.fendatra.MoreRechargeClickListener;
import com.fendatra.MoreSettingsClickListener;
import com.fendatra.MoreShareClickListener;
import com.fendatra.PrefsHelper;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KcMoreActivity extends KcBaseActivity {
	private ImageView settingIcon;
	private ImageView chargingIcon;
	private ImageView recommendIcon;
	private ImageView hotlineIcon;
	private ImageView servicePhoneIcon;
	private ImageView backupIcon;
	private ImageView bargingIcon;
	private ImageView countIcon;
	private List<Bitmap> adBitmaps;
	private List<ImageView> adViews;
	private ViewPager adPager;
	private ImageView[] dots;
	/**
	 * Index of the shown ad page, starting at 0 and changed only through setCurrentPage.
	 */
	private int currentPage = 0;
	/**
	 * Non-null only between onStart and onStop; onStop shuts it down and clears it.
	 */
	private ScheduledExecutorService scheduler;
	private TextView scrollText;
	private ImageView dotView;
	private ViewGroup dotContainer;
	private ImageView phoneListIcon;
	/**
	 * Replaced in initViews by the "recNumber" extra, which is null when the extra is absent.
	 */
	private String recNumber="";
	
	/**
	 * Created with the activity object, so it exists before onCreate runs.
	 */
	private Handler handler = new MorePageHandler(this);

	private void initViews() {
		scrollText = (TextView) findViewById(R.id.lp_more_scrolling);

		String agentMsg = PrefsHelper.getStringPref(mContext,
				"system_agentmsg");
		// The scrolling text is replaced only when a non-empty agent message is stored; otherwise
		// the layout's own text stays.
		if (agentMsg.length() > 0) {
			scrollText.setText(agentMsg);
		}

		settingIcon = (ImageView) findViewById(R.id.lp_more_setting);
		chargingIcon = (ImageView) findViewById(R.id.lp_more_charging);
		recommendIcon = (ImageView) findViewById(R.id.lp_more_recommend);
		hotlineIcon = (ImageView) findViewById(R.id.lp_more_hotline);
		servicePhoneIcon = (ImageView) findViewById(R.id.lp_more_servicephone);
		backupIcon = (ImageView) findViewById(R.id.lp_more_backup);
		bargingIcon = (ImageView) findViewById(R.id.lp_more_barging);
		
		countIcon = (ImageView)findViewById(R.id.lp_more_count);
		phoneListIcon = (ImageView)findViewById(R.id.lp_more_phonelist);
		
		phoneListIcon.setOnClickListener(new MoreBillClickListener(this));
		countIcon.setOnClickListener(new MoreCostSearchClickListener(this));
		settingIcon.setOnClickListener(new MoreSettingsClickListener(this));
		chargingIcon.setOnClickListener(new MoreRechargeClickListener(this));
		// Read before the share listener is attached, which reaches it through getRecNumber.
		recNumber = getIntent().getStringExtra("recNumber");
		recommendIcon.setOnClickListener(new MoreShareClickListener(this));
		hotlineIcon.setOnClickListener(new MoreGiveClickListener(this));
		servicePhoneIcon.setOnClickListener(new MoreCustomerServiceClickListener(this));
		backupIcon.setOnClickListener(new MoreBackupContactsClickListener(this));
		bargingIcon.setOnClickListener(new MoreFavourableClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);
		adBitmaps = new ArrayList<Bitmap>();
		adViews = new ArrayList<ImageView>();

		// Number of ad pictures stored by count, defaulting to 0 when the preference is absent.
		int  adNums = PrefsHelper.getIntPref(mContext,"jkey_admore_num", 0);
		Log.v("adNums", "More adNums: "+adNums);
		if(adNums > 0){
			for (int i = 0; i < adNums; i++) {
				// Each path is the data directory plus the name stored under "jkey_admorepic" and
				// the index, e.g. index 2 reads the key "jkey_admorepic2".
				String picPath = AppConfig.dataDirectory + PrefsHelper.getStringPref(mContext, "jkey_admorepic"+i);
				Log.v("adNums", "More picPath: "+picPath);
				File picFile = new File(picPath);
				// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that
				// null is still added, so adBitmaps can hold null entries and is shorter than
				// adViews when files are missing.
				if (picFile.exists()){
					Bitmap bm = BitmapFactory.decodeFile(picPath);
					adBitmaps.add(bm);
					
					ImageView iv = new ImageView(this);
					// An unreadable or zero-sized bitmap gets the default image instead.
					if (bm==null || bm.getHeight()==0 || bm.getWidth()==0){
						iv.setBackgroundResource(R.drawable.defalut_more); 
					}else{
						iv.setImageBitmap(bm);
					}
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					adViews.add(iv);	
					
				}else{
					ImageView iv = new ImageView(this);
					iv.setBackgroundResource(R.drawable.defalut_more); 
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					adViews.add(iv);	
				}
			}
			
		}else{
			// With a count of 0 or less a single default page is shown, so adViews is never empty.
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(R.drawable.defalut_more); 
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			adViews.add(iv);	
		}
		
		if (adViews!=null && adViews.size()>0){
			for(int i=0;i<adViews.size();i++){
				ImageView imageView=adViews.get(i);
				// Each page's listener gets its position, e.g. the third page receives 1 less than
				// 3, index 2.
				imageView.setOnClickListener(new MoreAdClickListener(this,i));
			}
		}
		
		dotContainer = (ViewGroup) this.findViewById(R.id.v_dot_id);
		// The array is sized to the pages but filled only when there is more than one; with a
		// single page it holds one null entry and no dot is drawn.
		dots = new ImageView[adViews.size()];
		if (adViews.size()>1){
			for (int i = 0; i < adViews.size(); i++) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 0, 0);
				dotView = new ImageView(mContext);
				dotView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
				dots[i] = dotView;
				// The first dot starts focused to match currentPage 0.
				if (i == 0) { // 默认选中第一张图片
					dots[i].setBackgroundResource(R.drawable.dot_focused);
				} else {
					dots[i].setBackgroundResource(R.drawable.dot_normal);
				}
				dotContainer.addView(dots[i], lp);
			}
		}
		adPager = (ViewPager) findViewById(R.id.vp);
		// The adapter and page listener get this activity and reach the pages and dots through the
		// static getters.
		adPager.setAdapter(new MoreAdPagerAdapter(this));
		adPager.setOnPageChangeListener(new MorePageChangeListener(this));

		initViews();
		KcApplication.getInstance().registerActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the whole app through exitApp and is consumed, so this screen never just
		// closes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KcApplication.getInstance().exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void HandleRightNavBtn() {
		Intent i = new Intent(mContext, KcSettingActivity.class);
		startActivity(i);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The task first runs after two seconds, then two seconds after each run ends; the null
		// check keeps a second onStart from adding another scheduler.
		if (scheduler == null) { // 自动轮播
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleWithFixedDelay(new MoreAutoScrollTask(this), 2,
					2, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A shut-down executor accepts no new tasks, so clearing the field lets the next onStart
		// create a fresh one.
		if (scheduler != null) { // 停止轮播，onStart 时重新开始
			scheduler.shutdown();
			scheduler = null;
		}
	}


	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Message 0 is accepted but triggers nothing here; all other handling is left to the base
		// class.
		switch (msg.what){
		case 0:
			break;
		}
	}

	/**
	 * Static getters and setters through which the carousel and icon listener classes read and
	 * update this activity's private state.
	 */
	public static ViewPager getPager(KcMoreActivity act) {
		return act.adPager;
	}

	public static void setCurrentPage(KcMoreActivity act,int currentPage) {
		act.currentPage =currentPage;
	}

	public static int getCurrentPage(KcMoreActivity act) {
		return act.currentPage;
	}

	public static List<ImageView> getAdViews(KcMoreActivity act) {
		return act.adViews;
	}

	public static Handler getHandler(KcMoreActivity act) {
		return act.handler;
	}

	public static Context getAppContext(KcMoreActivity act) {
		return act.mContext;
	}

	public static ToastHelper getToast(KcMoreActivity act) {
		return act.mToast;
	}
	
	public static ViewGroup getDotContainer(KcMoreActivity act) {
		return act.dotContainer;
	}

	public static String getRecNumber(KcMoreActivity act) {
		return act.recNumber ;
	}

	
}
