/*
 * Builds the app's main tabbed screen. onCreate wires the call and add-contact buttons, then
 * initTabs always adds dial and contacts tabs, and adds recharge and more tabs only when switches
 * in the config.properties asset allow it. The dial and contacts screens report number entry
 * through OnInputNumber and OnContactsInputNumber, which re-read the same switches to work out
 * which tab indexes exist, then hide or show them along with the call bar. A broadcast receiver
 * and a Handler feed upgrade and system-notice messages into handleIncomingMessage. The static
 * tabHost, dialTabView, contactsTabView and appContext are set during onCreate and shared with
 * other classes.
 */
package com.brasanix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.contacts.KcContactsCollectionActivity;
import com.brasanix.service.KcGiveActivity;
import com.brasanix.service.KcSettingActivity;
import com.brasanix.ui.KcDialogActivity;
import com.brasanix.ui.KcMoreActivity;
import com.brasanix.view.IKcInputNumberListener;
import com.brasanix.view.KcDialActivity;
import com.fendatra.AddContactClickListener;
import com.fendatra.NoWebCallClickListener;
import com.fendatra.CallButtonClickListener;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.TabChangeListener;
import com.fendatra.TabReselectTouchListener;
import com.fendatra.UpdateBroadcastReceiver;
import com.fendatra.UpgradeCancelListener;
import com.fendatra.UpgradeNegativeListener;
import com.fendatra.UpgradePositiveListener;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.InputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class KC2011 extends KcBaseLibTabActivity implements IKcInputNumberListener {
	/**
	 * This is the activity itself, used as the Context for preferences, the inflater and intents.
	 */
	private Context hostContext=this;
	private LayoutInflater inflater=null;
	/**
	 * It is static so selectTab can switch tabs without an instance, but it stays null until
	 * onCreate assigns getTabHost().
	 */
	private static TabHost tabHost=null;
	public static View dialTabView=null;
	public static View contactsTabView=null;
	/**
	 * Holds the dial tab indicator view, which getDialTabView returns.
	 */
	private View lastTabView=null;
	/**
	 * initTabs sets this from the adcode property, with "10000" as the default when the key is
	 * absent; it stays empty if reading the asset throws.
	 */
	private  String adCode="";
	/**
	 * These indexes follow the order in which initTabs adds tabs: dial first, contacts second.
	 */
	private final int DIAL_TAB_INDEX=0;
	private final int CONTACTS_TAB_INDEX=1;
	/**
	 * onDestroy sets this to "invalid", and handleIncomingMessage shows system notices only while
	 * it is still "valid".
	 */
	String activityState="valid";
	String pendingValue="";
	String pendingName="";

	private LinearLayout addContactLayout;		//添加联系人布局
	public static boolean visibleFlag=false;
	/**
	 * Assigned before super.onCreate, so it is already set while the base classes initialise.
	 */
	public static  Context appContext=null;
	private TabWidget tabWidget;
	private LinearLayout callLayout;
	private Button callButton;
	private Button noWebCallButton;
	
	private String messageLink;// 消息调转
	/**
	 * Static accessor for classes that only hold a KC2011 reference.
	 */
	public static Context getHostContext(KC2011 kcMainActivity) {
		return kcMainActivity.hostContext;
	}
	/**
	 * Requires onCreate to have run, otherwise tabHost is null; with the initTabs order, 0 is dial
	 * and 1 is contacts.
	 */
	public static final void selectTab(int tabindex) {
		tabHost.setCurrentTab(tabindex);
	}
	/**
	 * The receiver is registered for both actions before either service request starts, so it is
	 * already listening. The notice request carries the saved user phone under "phone"; the update
	 * request carries only its action.
	 */
	public void registerSysMsgReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.kc.logic.sysmsg");
		intentFilter.addAction("com.kc.updateapp");
		this.registerReceiver(messageReceiver, intentFilter);
		Bundle bundle=new Bundle();
		bundle.putString("action","com.kc.logic.sysmsg");
		bundle.putString("phone", PrefsHelper.getStringPref(hostContext, "jkey_userphone"));
		startCoreService(bundle);
		Bundle bundle2=new Bundle();
		bundle2.putString("action", "com.kc.updateapp");
		startCoreService(bundle2);
	}

	/**
	 * Each call builds a fresh intent whose extras are the given bundle; the bundle's "action"
	 * entry is what tells this class's requests apart.
	 */
	private void startCoreService(Bundle bundle) {
		Intent startIntent=new Intent(this,KcCoreService.class);
		startIntent.putExtras(bundle);
		startService(startIntent);
	}
	@Override
	protected void handleBroadcast(Context context, Intent intent) {
		super.handleBroadcast(context, intent);
	}
	@Override
	protected void handleIncomingMessage(Message msg) {
		super.handleIncomingMessage(msg);
		// what 0 is the upgrade prompt and what 1 is a system notice; any other value gets nothing
		// beyond the superclass handling.
		switch (msg.what) {
		case 0: //软件升级提示开始
			
			// The dialog text is read from preferences under PrefsHelper.infoKey rather than from
			// msg; each of the three listeners gets this activity to act on yes, no or cancel.
			showConfirmDialog(R.string.check_upgrade_title,PrefsHelper.getStringPref(hostContext, PrefsHelper.infoKey),new UpgradePositiveListener(this),new UpgradeNegativeListener(this),new UpgradeCancelListener(this)); 
			break;
		case 1: //系统公告
			if("valid".equals(activityState)){
				String sysmsg=(String)msg.getData().get("context");
				String sysMsgId=(String)msg.getData().get("id");
				LogUtil.info("KcActivityMain", "系统公告返回的ID="+sysMsgId);
				if (sysmsg != null && this != null) {
					// The id may hold several ids joined by commas: "12,15" splits into "12" and
					// "15", which are saved in that order, while a lone "12" is saved directly.
					if (sysMsgId.indexOf(",") != -1) {
						String[] sysMsgIdArray = sysMsgId.split(",");
						for (int i = 0; i < sysMsgIdArray.length; i++) {
							saveReadSysMsgId(sysMsgIdArray[i]);
						}
					}else {
						saveReadSysMsgId(sysMsgId);
					}
					// The dialog activity receives the notice text under "Str" and SystemAccount
					// set to true.
					Intent intent = new Intent(hostContext, KcDialogActivity.class);
					intent.putExtra("SystemAccount", true);
					intent.putExtra("Str", sysmsg);
					startActivity(intent);
			   }
		    }
		    break;
		default:
			break;
		}
	}
	
	/**
	 * Every id is written under the one key "ReadSysMsgID"; for a comma list this runs once per
	 * id, in list order.
	 */
	public void saveReadSysMsgId(String Id){
    	PrefsHelper.putStringPref(hostContext, "ReadSysMsgID", Id);
    }

	/**
	 * Tabs are added in a fixed order so the indexes match those computed in OnInputNumber and
	 * OnContactsInputNumber. Dial is 0 and contacts is 1; recharge is 2 and more is 3 when both
	 * are on, and more is 2 when recharge is off. Each indicator is a fresh inflation of layoutId.
	 * tabHost must already be assigned.
	 */
	@SuppressLint("NewApi")
	public void initTabs(int layoutId) {
		inflater = LayoutInflater.from(hostContext);
		
		// The dial indicator is kept in both lastTabView and the static dialTabView.
		lastTabView=inflater.inflate(layoutId, null);
		dialTabView=lastTabView;  //得到"拨号"界面

		setTabIcon(dialTabView, R.drawable.ic_tab_visibility_normal,R.drawable.ic_tab_visibility_pressed, "拨号");
		//创建一个TabSpec对象并设置它的标签和内容,创建拨号界面的Tab标签
		TabSpec dialTabspec=tabHost.newTabSpec("dial");
		dialTabspec.setIndicator(dialTabView);
		dialTabspec.setContent(new Intent(this, KcDialActivity.class));	//拨号界面	
		// Only the dial indicator gets the reselect touch listener.
		dialTabView.setOnTouchListener(new TabReselectTouchListener(this));			
		
		contactsTabView=inflater.inflate(layoutId, null);
		setTabIcon(contactsTabView,R.drawable.ic_tab_contacts_normal, R.drawable.ic_tab_contacts_pressed,"联系人");
		//创建通讯录tab标签
		TabSpec contactsTabspec=tabHost.newTabSpec("contact");
		contactsTabspec.setIndicator(contactsTabView);
		contactsTabspec.setContent(new Intent(this, KcContactsCollectionActivity.class));	//添加联系人tab
		// Dial is added first so it gets index 0, and contacts gets index 1.
		tabHost.addTab(dialTabspec);		//设置拨号tab界面
		tabHost.addTab(contactsTabspec);    //设置添加联系人的tab界面
		
		// The switches start empty, so if reading the asset throws, no optional tab is added; a
		// key that is merely missing defaults to "yes" instead.
		String chargeSwitch="";
		String moreSwitch="";
		String settingSwitch="";
		try {
			Properties properties=new Properties();//读取config.properties文件
			// try-with-resources closes the asset stream even when load throws.
			try (InputStream inputStream=getAssets().open("config.properties")) {
				properties.load(inputStream);
			}
			//充值开关
			chargeSwitch=properties.getProperty("tab_charge","yes");
			//更多tab的开关
			moreSwitch=properties.getProperty("tab_more","yes");
			//设置页开关
			settingSwitch=properties.getProperty("tab_setting","yes");
			adCode=properties.getProperty("adcode","10000");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//optional switch of the recharge tab 
		if(chargeSwitch.equals("yes")){
			View rechargeTabView=inflater.inflate(layoutId, null);
			setTabIcon(rechargeTabView,R.drawable.ic_tab_money_normal, R.drawable.ic_tab_money_pressed, "充值");
			TabSpec rechargeTabspec=tabHost.newTabSpec("recharge");
			rechargeTabspec.setIndicator(rechargeTabView);
			// The recharge screen is opened with goodsWeb set to true.
			Intent intent=new Intent(this, KcGiveActivity.class);
			intent.putExtra("goodsWeb", true);
			rechargeTabspec.setContent(intent);		//设置充值界面
			tabHost.addTab(rechargeTabspec);
		}	
		if(moreSwitch.equals("yes")){
			View moreTabView=inflater.inflate(layoutId, null);
			setTabIcon(moreTabView,R.drawable.ic_tab_more_normal, R.drawable.ic_tab_more_pressed,"更多");
			TabSpec moreTabSpec=tabHost.newTabSpec("more");
			moreTabSpec.setIndicator(moreTabView);
			// The more tab hosts the settings screen, with noResultTitle set to false, when
			// tab_setting is "yes", and the more screen otherwise.
			if(settingSwitch.equals("yes")){
				Intent settingTabIntent=new Intent(this,KcSettingActivity.class);
				settingTabIntent.putExtra("noResultTitle", false);
				moreTabSpec.setContent(settingTabIntent);
			}
			else{
				moreTabSpec.setContent(new Intent(this, KcMoreActivity.class));
			}
			tabHost.addTab(moreTabSpec);		//创建"更多"tab界面
		}
	}
	/**
	 * Static bridge that lets other classes reach the private setTabIcon.
	 */
	public static void setTabIconFor(KC2011 activity ,View tabView,int normalImageId,int selectedImageId,CharSequence txt) {
		activity.setTabIcon(tabView, normalImageId, selectedImageId, txt);
	}
	public static View getDialTabView(KC2011 activity) {
		return activity.lastTabView;
	}
	public static TabWidget getTabWidgetOf(KC2011 activity) {
		return activity.tabWidget;
	}
	public static LinearLayout getCallLayout(KC2011 activity) {
		return activity.callLayout;
	}
    /**
     * Builds a selector that shows the selected image while the tab is selected and the normal
     * image otherwise. The selected state must be added before the empty state set, because a
     * StateListDrawable uses the first entry that matches, and an empty set matches every state.
     */
    private void setTabIcon(View tabView,int normalImageId,int selectedImageId,CharSequence txt) {
		ImageView imageView=(ImageView) tabView.findViewById(R.id.icon);
		StateListDrawable drawable=new StateListDrawable();
		Drawable selectedDr=getResources().getDrawable(selectedImageId);
		drawable.addState(new int[]{android.R.attr.state_selected}, selectedDr);
		Drawable normalDr=getResources().getDrawable(normalImageId);
		drawable.addState(new int[]{}, normalDr);
		imageView.setBackgroundDrawable(drawable);
		((TextView) tabView.findViewById(R.id.title)).setText(txt);
	}
	/**
	 * On true (a number is being typed on the dial screen), every indicator except dial is made
	 * INVISIBLE, so the bar keeps its spacing, and the call bar is shown. On false this is
	 * reversed and the call bar becomes GONE. With tab_charge and tab_more both "yes", recharge is
	 * 2 and more is 3; with tab_charge "no", more is 2. Nothing happens before onCreate sets
	 * tabWidget and callLayout.
	 */
	@Override
	public void OnInputNumber(boolean isInput) {
		// If the asset read fails, both keys stay empty and only the contacts indicator is
		// toggled.
		String chargeKey="";
		String moreKey="";
		try {//根据config.properties文件的tab_charge切换按钮，实现按钮的自动隐藏和显示
			Properties properties=new Properties();	//去读取config.properties文件
			try (InputStream inputStream = getAssets().open("config.properties")) {
				properties.load(inputStream);
			}
			chargeKey=properties.getProperty("tab_charge","yes");//获取config.properties配置文件中的tab_charge是true还是flase
			moreKey=properties.getProperty("tab_more", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception while toggling, such as an index past the last tab, is printed and
		// swallowed.
		try {
			if (isInput && tabWidget!=null && callLayout!=null) {
				tabWidget.getChildTabViewAt(CONTACTS_TAB_INDEX).setVisibility(View.INVISIBLE);
				if(chargeKey.equals("yes")){
					tabWidget.getChildTabViewAt(2).setVisibility(View.INVISIBLE);
				}
				if (moreKey.equals("yes"))
				{
					tabWidget.getChildTabViewAt(chargeKey.equals("yes") ? 3 : 2).setVisibility(View.INVISIBLE);
				}
				
				callLayout.setVisibility(View.VISIBLE); 
			} else if(!isInput && tabWidget!=null && callLayout!=null){
				tabWidget.getChildTabViewAt(CONTACTS_TAB_INDEX).setVisibility(View.VISIBLE);
				if(chargeKey.equals("yes")){
					tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
				}
				if (moreKey.equals("yes"))
				{
					tabWidget.getChildTabViewAt(chargeKey.equals("yes") ? 3 : 2).setVisibility(View.VISIBLE);
				}
				callLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Contacts-screen counterpart: it hides all indicators, dial included, with GONE so they take
	 * no space, and restores them with VISIBLE. callLayout is only checked for null and is never
	 * changed here. Indexes are derived as in OnInputNumber.
	 */
	@Override
	public void OnContactsInputNumber(boolean isInput){
		String chargeKey="";
		String moreKey="";
		try {//根据config.properties文件的tab_charge切换按钮，实现按钮的自动隐藏和显示
			Properties properties=new Properties();//去读取config.properties文件
			try (InputStream inputStream = getAssets().open("config.properties")) {
				properties.load(inputStream);
			}
			chargeKey=properties.getProperty("tab_charge","yes");//获取config.properties配置文件中的tab_charge是flase还是true
			moreKey=properties.getProperty("tab_more", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (isInput&&tabWidget!=null&&callLayout!=null) {
				tabWidget.getChildTabViewAt(DIAL_TAB_INDEX).setVisibility(View.GONE);
				tabWidget.getChildTabViewAt(CONTACTS_TAB_INDEX).setVisibility(View.GONE);
				if(chargeKey.equals("yes")){
					tabWidget.getChildTabViewAt(2).setVisibility(View.GONE);
				}
				if(moreKey.equals("yes"))
				{
					tabWidget.getChildTabViewAt(chargeKey.equals("yes") ? 3 : 2).setVisibility(View.GONE);
				}
			} else if(!isInput&&tabWidget!=null&&callLayout!=null){
				tabWidget.getChildTabViewAt(DIAL_TAB_INDEX).setVisibility(View.VISIBLE);
				tabWidget.getChildTabViewAt(CONTACTS_TAB_INDEX).setVisibility(View.VISIBLE);
				if(chargeKey.equals("yes")){
					tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
				}
				if(moreKey.equals("yes"))
				{
					tabWidget.getChildTabViewAt(chargeKey.equals("yes") ? 3 : 2).setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	ContentResolver contentResolver;

	/** 升级提示等消息交给 handleIncomingMessage 处理 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleIncomingMessage(msg);
		}
	};

	/**
	 * 接收系统公告和软件升级广播
	 */
	BroadcastReceiver messageReceiver=new UpdateBroadcastReceiver(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext=this;//保存Activity信息;
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_tab_main);//设置主界面的布局资源
		// Resets jkey_records_count to "0" every time the activity is created.
		PrefsHelper.putStringPref(this, "jkey_records_count", "0");
		Intent intent = getIntent();
		// These lookups depend on kc_tab_main having been set as the content view just above.
		callLayout=(LinearLayout)findViewById(R.id.tab_call_layout);
		callButton=(Button)findViewById(R.id.tab_call_image_button);
		noWebCallButton=(Button)findViewById(R.id.tab_noweb_call_image_button);
		addContactLayout=(LinearLayout)findViewById(R.id.tab_add_contact_laout);
		noWebCallButton.setOnClickListener(new NoWebCallClickListener(this));
		callButton.setOnClickListener(new CallButtonClickListener(this));
		addContactLayout.setOnClickListener(new AddContactClickListener(this));//监听点击添加联系人
		// tabHost and tabWidget must be assigned before initTabs, which adds the tabs to tabHost.
		tabHost = getTabHost();
		tabWidget=getTabWidget();
		initTabs(R.layout.tab_indicator);		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));	//监听tab切换
		// Backgrounds are applied after initTabs, so every indicator it added gets the same
		// background, however many tabs the switches enabled.
		int count = tabWidget.getTabCount();
		for (int i = 0; i < count; i++) {
			tabWidget.getChildAt(i).setBackgroundResource(R.drawable.kc_tab_bg);
		}		
		tabHost.setCurrentTab(DIAL_TAB_INDEX);
		
		contentResolver=this.getContentResolver();
		registerSysMsgReceiver();
		// A non-empty messagelink extra is passed to KcUtil.navigateByCode; null or "" is ignored.
		messageLink = intent.getStringExtra("messagelink");       //消息调转
		if(messageLink != null && messageLink.length()>0){
			KcUtil.navigateByCode(messageLink, hostContext);
		}
		KcApplication.getInstance().addActivity(this);
		//启动服务拉取广告
		Intent advertisement=new Intent(hostContext,KcCoreService.class);
		Bundle bundle=new Bundle();
		bundle.putString("action", "com.kc.getad");
		bundle.putString("phone", PrefsHelper.getStringPref(hostContext,PrefsHelper.userPhoneKey));
		advertisement.putExtras(bundle);
		startService(advertisement);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marking the activity invalid stops later system-notice messages from opening a dialog.
		activityState="invalid";
		if (messageReceiver!=null) {
			this.unregisterReceiver(messageReceiver);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
