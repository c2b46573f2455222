/*
 * Builds a settings screen whose rows are shown or hidden by yes/no switches read from the bundled
 * config.properties asset, and wires each row to its own click-listener object built with this
 * activity. onCreate sets the layout and title bar, then loadSettings binds the views, applies the
 * switches and restores the auto-call and dial-tone flags from preferences. The activity then
 * registers with the application and listens for a close broadcast that finishes it. Code outside
 * the class reaches back in only through the public static accessors, which expose the context,
 * toast helper, login check, confirm dialog, and the two flags with their images.
 */
package com.brasanix.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.LogoutClickListener;
import com.fendatra.PriceInfoClickListener;
import com.fendatra.DialSettingClickListener;
import com.fendatra.DefCallClickListener;
import com.fendatra.CustomerServiceClickListener;
import com.fendatra.UpgradeClickListener;
import com.fendatra.WebsiteClickListener;
import com.fendatra.AboutUsClickListener;
import com.fendatra.HelpClickListener;
import com.fendatra.AutoCallToggleListener;
import com.fendatra.DialToneToggleListener;
import com.fendatra.AreaCodeClickListener;
import com.fendatra.BalanceCostClickListener;
import com.fendatra.SettingBillClickListener;
import com.fendatra.ForgetPasswordClickListener;
import com.fendatra.PayLogClickListener;
import com.fendatra.AccountDetailsClickListener;
import com.fendatra.PrefsHelper;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;

import java.io.InputStream;
import java.util.Properties;

public class KcSettingActivity extends KcBaseActivity {

	private String tag = "KcSettingActivity";
	private TextView searchText;
	private TextView  changePwdText;
	private TextView dialSettingText;
	private TextView upgradeText;
	private TextView newVersionText;
	private TextView aboutText;
	private TextView helpText;
	private TextView versionText;
	
	private Button exitButton;
	private LinearLayout checkMoneyLayout;
	private LinearLayout changePwdLayout;
	private LinearLayout dialSettingLayout;
	private LinearLayout upgradeLayout;
	private LinearLayout aboutLayout;
	private LinearLayout helpLayout;
	private LinearLayout voiceLayout;
	
	/**
	 * False only until loadSettings replaces it with the stored preference, which defaults to true
	 * when nothing is stored; read and changed from outside through isAutoCallEnabled and
	 * setAutoCallEnabled.
	 */
	private boolean autoCallEnabled= false;
	private ImageView autoCallImage;
	private LinearLayout autoCallLayout;
	
	/**
	 * Same pattern as autoCallEnabled, seeded in loadSettings and exposed through isVoiceEnabled
	 * and setVoiceEnabled.
	 */
	private boolean voiceEnabled =false;
	private ImageView voiceImage;
	
	

	/**
	 * The listener fields are created during instance construction, before onCreate runs, so each
	 * one receives this activity before any view or content exists.
	 */
	private View.OnClickListener exitListener = new LogoutClickListener(this);
	
	private View.OnClickListener autoCallListener = new AutoCallToggleListener(this);
	
	private View.OnClickListener voiceListener = new DialToneToggleListener(this);

	private View.OnClickListener areaCodeListener =new AreaCodeClickListener(this);
	
	private View.OnClickListener checkMoneyListener = new BalanceCostClickListener(this);
	
	private View.OnClickListener settingBillListener =new SettingBillClickListener(this);
	
	private View.OnClickListener changePwdListener =new ForgetPasswordClickListener(this);
	
	private View.OnClickListener payLogListener =new PayLogClickListener(this);
	
	private View.OnClickListener accountHistoryListener =new AccountDetailsClickListener(this);
	
	private View.OnClickListener priceInfoListener =new PriceInfoClickListener(this);
	
	
	private View.OnClickListener dialSettingListener =new DialSettingClickListener(this);
	
	private View.OnClickListener defCallServiceListener =new DefCallClickListener(this);
	
	private View.OnClickListener customerServiceListener =new CustomerServiceClickListener(this);
	
	private View.OnClickListener upgradeListener =new UpgradeClickListener(this);
	
	private View.OnClickListener websiteListener =new WebsiteClickListener(this);
	
	private View.OnClickListener aboutListener =new AboutUsClickListener(this);
	
	private View.OnClickListener helpListener =new HelpClickListener(this);
	
	
	
	/**
	 * For each row it finds the view, sets its label, attaches its listener and then sets
	 * visibility from its switch. It calls findViewById throughout, so it must run after
	 * setContentView.
	 */
	private void loadSettings(){
		// The switches start as empty strings. If the asset cannot be opened or parsed, the catch
		// leaves them empty and every switch-gated row is hidden. A key missing from a file that
		// loads defaults to "yes" and shows its row. Example: no config file gives exitSwitch "",
		// equals("yes") is false, and the exit button becomes GONE.
		String exitSwitch = "";
		String autoCallSwitch = "";
		String searchBalanceSwitch="";
		String changePwSwitch="";  //修改密码开关   
		String settingCallSwitch=""; //拨打设置开关
		String areaCodeSwitch="";  //区号设置开关
		String updateOnlineSwitch="";  //在线升级开关   
		String aboutConSwitch="";   //关于内容开关
		String helpConSwitch="";   //帮助内容开关

		//read feature switches from config.properties
		try { 
			Properties props = new Properties(); 
			// try-with-resources closes the asset stream even when load throws.
			try (InputStream fis = this.getAssets().open("config.properties")) {
				props.load(fis);
			}
			// Keys are looked up exactly as spelled here, including "serach_balance", so the
			// properties file must use the same spellings.
			searchBalanceSwitch = props.getProperty("serach_balance", "yes");
			changePwSwitch = props.getProperty("change_pw", "yes");
			settingCallSwitch = props.getProperty("setting_call", "yes");
			areaCodeSwitch = props.getProperty("set_area_code", "yes");
			updateOnlineSwitch = props.getProperty("update_online", "yes");
			aboutConSwitch = props.getProperty("about_content", "yes");
			helpConSwitch = props.getProperty("help_content", "yes");
			exitSwitch = props.getProperty("exit_switch", "yes");
			autoCallSwitch = props.getProperty("auto_call_switch", "yes");
			props.clear();
		} catch (Exception e) { 
			e.printStackTrace();
		}

		exitButton = (Button) findViewById(R.id.setting_exit_btn);
		// The listener is attached whatever the switch says, and a view set to GONE receives no
		// clicks.
		exitButton.setOnClickListener(exitListener);
		if (exitSwitch.equals("yes")) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}

		checkMoneyLayout = (LinearLayout) findViewById(R.id.set_check_money_id);
		searchText = (TextView)findViewById(R.id.text_search);
		// Row labels are set in code, so they replace any text the layout gives these views.
		searchText.setText("查询余额");
		
		checkMoneyLayout.setOnClickListener(checkMoneyListener);
		if(searchBalanceSwitch.equals("yes")){
			checkMoneyLayout.setVisibility(View.VISIBLE);
		}else {
			checkMoneyLayout.setVisibility(View.GONE);
		}

		changePwdLayout = (LinearLayout) findViewById(R.id.set_update_pwd_id);
		changePwdText = (TextView)findViewById(R.id.text_changepwd);
		changePwdText.setText("修改密码");
		changePwdLayout.setOnClickListener(changePwdListener);
		if(changePwSwitch.equals("yes")){
			changePwdLayout.setVisibility(View.VISIBLE);
		}else{
			changePwdLayout.setVisibility(View.GONE);
		}

		dialSettingLayout = (LinearLayout) findViewById(R.id.set_dial_setting);
		dialSettingText = (TextView)findViewById(R.id.text_dial_setting);
		dialSettingText.setText("拨打设置");
		dialSettingLayout.setOnClickListener(dialSettingListener);
		if(settingCallSwitch.equals("yes")){
			dialSettingLayout.setVisibility(View.VISIBLE);
		}else{
			dialSettingLayout.setVisibility(View.GONE);
		}


		upgradeLayout = (LinearLayout) findViewById(R.id.set_upgrade_id);
		upgradeText = (TextView)findViewById(R.id.text_upline);
		newVersionText =(TextView)findViewById(R.id.set_update_shownew);
		versionText =(TextView)findViewById(R.id.set_update_showv);
		String version =  PrefsHelper.getStringPref(mContext, PrefsHelper.versionKey);
		String currentVersion = PrefsHelper.getStringPref(mContext, "DfineV");
		// Every "V" is stripped from the stored version before it is compared with the current
		// version. For example, "V2.1" against "2.1" matches and hides both hint views. Any
		// mismatch shows them and displays the stored string unchanged, "V" included.
		if(version.replace("V", "").equals(currentVersion)){
			newVersionText.setVisibility(View.GONE);
			versionText.setVisibility(View.GONE);
		}else{
			newVersionText.setVisibility(View.VISIBLE);
			versionText.setVisibility(View.VISIBLE);
			versionText.setText(version);
		}
		upgradeText.setText("在线升级");
		
		upgradeLayout.setOnClickListener(upgradeListener);
		if(updateOnlineSwitch.equals("yes")){
			upgradeLayout.setVisibility(View.VISIBLE);
		}else{
			upgradeLayout.setVisibility(View.GONE);
		}

		aboutLayout = (LinearLayout) findViewById(R.id.set_about_id);
		aboutText =(TextView)findViewById(R.id.text_about);
		aboutText.setText("关于");
		aboutLayout.setOnClickListener(aboutListener);
		if(aboutConSwitch.equals("yes")){
			aboutLayout.setVisibility(View.VISIBLE);
			
		}else{
			aboutLayout.setVisibility(View.GONE);
			
		}

		helpLayout = (LinearLayout) findViewById(R.id.set_help_id);
		helpText =(TextView)findViewById(R.id.text_help);
		helpText.setText("帮助中心");
		helpLayout.setOnClickListener(helpListener);
		if(helpConSwitch.equals("yes")){
			helpLayout.setVisibility(View.VISIBLE);
		}else{
			helpLayout.setVisibility(View.GONE);
		}

		autoCallLayout = (LinearLayout)findViewById(R.id.set_autocall_id);
		autoCallImage = (ImageView) findViewById(R.id.set_autocall_img);
		// Only visibility depends on the switch; the stored state and its image are still loaded
		// below even when the row is hidden.
		if(autoCallSwitch.equals("yes")) {
			autoCallLayout.setVisibility(View.VISIBLE);
		}else autoCallLayout.setVisibility(View.GONE);

		autoCallEnabled = PrefsHelper.getBooleanPref(mContext, PrefsHelper.settingAutoCallKey, true);
		// The image reflects the flag: voice_choose_yes when enabled, voice_choose_no otherwise.
		autoCallImage.setBackgroundResource(autoCallEnabled ? R.drawable.voice_choose_yes : R.drawable.voice_choose_no);
		autoCallLayout.setOnClickListener(autoCallListener);
		
		voiceLayout = (LinearLayout) findViewById(R.id.set_voice_id);
		voiceImage = (ImageView) findViewById(R.id.set_voice_img);
		// Unlike auto-call, no config switch gates the dial-tone row; only its state comes from
		// preferences.
		voiceEnabled = PrefsHelper.getBooleanPref(mContext, PrefsHelper.settingVoiceKey, true);
		voiceImage.setBackgroundResource(voiceEnabled ? R.drawable.voice_choose_yes : R.drawable.voice_choose_no);
		voiceLayout.setOnClickListener(voiceListener);
		// The area-code row is found twice, once for the listener and once for the set_area_code
		// switch. The rows after it get listeners but no switch, so they keep the layout's
		// visibility.
		findViewById(R.id.set_area_code_id).setOnClickListener(areaCodeListener);
		findViewById(R.id.set_area_code_id).setVisibility(areaCodeSwitch.equals("yes") ? View.VISIBLE : View.GONE);
		findViewById(R.id.set_bill_id).setOnClickListener(settingBillListener);
		findViewById(R.id.set_pay_log_id).setOnClickListener(payLogListener);
		findViewById(R.id.set_account_details_id).setOnClickListener(accountHistoryListener);
		findViewById(R.id.set_price_info_id).setOnClickListener(priceInfoListener);
		findViewById(R.id.set_def_call_id).setOnClickListener(defCallServiceListener);
		findViewById(R.id.set_customer_service_id).setOnClickListener(customerServiceListener);
		findViewById(R.id.set_website_id).setOnClickListener(websiteListener);
	}

	/**
	 * These static accessors let listener classes in another package reach this activity's fields
	 * and the base class's members without holding any other reference.
	 */
	public static Context contextOf(KcSettingActivity activity) {
		return activity.mContext;
	}

	public static String getTag(KcSettingActivity activity) {
		return activity.tag;
	}

	public static ToastHelper getToast(KcSettingActivity activity) {
		return activity.mToast;
	}

	/**
	 * Returns whatever the base isLogin reports for the given resource id.
	 */
	public static boolean checkLogin(KcSettingActivity activity, int resId) {
		return activity.isLogin(resId);
	}

	public static void showConfirmDialog(KcSettingActivity activity,
			String title, String msg, String yesBtnText, String noBtnText,
			DialogInterface.OnClickListener yesBtnClick,
			DialogInterface.OnClickListener noBtnClick) {
		activity.showYesNoDialog(title, msg, yesBtnText, noBtnText, yesBtnClick,
				noBtnClick);
	}

	public static boolean isAutoCallEnabled(KcSettingActivity activity) {
		return activity.autoCallEnabled;
	}

	/**
	 * Only the field changes; the image is left alone, so a caller must update it separately
	 * through getAutoCallImage.
	 */
	public static void setAutoCallEnabled(KcSettingActivity activity, boolean enabled) {
		activity.autoCallEnabled = enabled;
	}

	public static ImageView getAutoCallImage(KcSettingActivity activity) {
		return activity.autoCallImage;
	}

	public static boolean isVoiceEnabled(KcSettingActivity activity) {
		return activity.voiceEnabled;
	}

	/**
	 * Like setAutoCallEnabled, this leaves the image untouched; getVoiceImage gives the view to
	 * update.
	 */
	public static void setVoiceEnabled(KcSettingActivity activity, boolean enabled) {
		activity.voiceEnabled = enabled;
	}

	public static ImageView getVoiceImage(KcSettingActivity activity) {
		return activity.voiceImage;
	}

	/**
	 * The base unregister call runs first, and then a new receiver replaces the
	 * kcBroadcastReceiver field and is registered.
	 */
	public void registerCloseReceiver(){
		unregisterKcBroadcast();
		IntentFilter mIntentFilter = new IntentFilter();  
		// This receiver matches only the close-settings action.
		mIntentFilter.addAction("com.sangcall.action.closesettingview");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver,mIntentFilter);

	}
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_setting);
		initTitleNavBar();
		title_back_rightText.setText("更多设置");
		// The extra defaults to true, so the left text is shown unless the caller explicitly
		// passes false.
		if(getIntent().getBooleanExtra("noResultTitle", true)) {
			showLeftText();
		}

		// Views are bound only after the layout and title bar exist; the close receiver is
		// registered last.
		loadSettings();
		KcApplication.getInstance().addActivity(KcSettingActivity.this);
		registerCloseReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



}
