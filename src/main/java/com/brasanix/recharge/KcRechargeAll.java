/*
 * Runs a screen where the user enters a recharge card number and password for the stored account
 * phone and sends them to a background service. onCreate reads the package, pay kind and promotion
 * from the launching intent. initViews then picks length hints and password separator positions by
 * pay kind, and uses an asset properties file to decide whether to show a tip panel. The click
 * listener and text watchers live in helper classes and reach this activity's fields through the
 * static accessors. Submitting starts KcCoreService and registers a receiver for the reply, which
 * handleKcBroadcast turns into a toast.
 */
package com.brasanix.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.KcUtil;
import com.fendatra.ReportUtil;
import com.fendatra.DialogBuilder;
import com.fendatra.RechargeClickListener;
import com.fendatra.CardNumberWatcher;
import com.fendatra.CardPasswordWatcher;
import com.fendatra.FinishOnClickListener;
import com.fendatra.DismissOnClickListener;
import com.fendatra.ToastHelper;
import com.fendatra.PrefsHelper;
import com.fendatra.JsonResultException;
import com.fendatra.JsonResult;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class KcRechargeAll extends KcBaseActivity  {
	
	private TextView userIdView,chargeInfoView;
	private Button chargeButton;
	private final int defaultMode = 1;
	private final int defaultFlag = 0;
	/**goodsid 套餐id pakDesc套餐描述 payTypeDesc 支付种类 payType 支付类型
	 * payKind 卡类型*/
	private String goodsId="",packDesc="",promotion="",payTypeDesc="",payType="",payKind="701",userPhone="",cardNo="",cardPwd="";
	private EditText serialField,pwdField;
	public int[] serialSeparators = {4,9,14,19};
	/**
	 * Default separator positions; initViews replaces this array when payKind is 701, 702 or 708,
	 * sets the same values for 703, and leaves it as is for any other kind.
	 */
	public int[] pwdSeparators = {4,9,14,19,24};
	private TextView cardNumberInfoView,userLengthView,pwdLengthView,separatorView,packInfoView;
	private String msgString = "";
	private View.OnClickListener clickListener;
	/**
	 * These static accessors take the activity as a parameter so the helper listener and watcher
	 * classes can read and set private fields and call private methods such as rechargeCard.
	 */
	public static EditText getSerialField(KcRechargeAll activity){
		return activity.serialField;
	}
	public static void setCardNo(KcRechargeAll activity,String cardNo){
		activity.cardNo = cardNo;
	}
	public static EditText getPwdField(KcRechargeAll activity){
		return activity.pwdField;
	}
	public static void setCardPwd(KcRechargeAll activity,String cardPwd){
		activity.cardPwd = cardPwd;
	}
	public static String getCardNo(KcRechargeAll activity){
		return activity.cardNo;
	}
	/**
	 * Builds the request bundle from the stored phone and the cardNo and cardPwd fields last set
	 * by the watchers, then starts KcCoreService with it; the result comes back later as a
	 * broadcast with the same action.
	 */
	private void rechargeCard(){
		String phone = PrefsHelper.getStringPref(this, PrefsHelper.userPhoneKey);
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.rechargecard");
		bundle.putString("phone", phone);
		bundle.putString("cardno", cardNo);
		bundle.putString("cardpasswd", cardPwd);
		// The serial number is the phone plus the time in tenths of a second, e.g. phone 138 at
		// 1700000000123 ms gives "138_17000000001".
		bundle.putString("sn", phone + "_" +(System.currentTimeMillis()/100));
		// Dropping any earlier receiver before registering a new one keeps repeated submits from
		// stacking receivers that would each handle the same reply.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.rechargecard");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(this,KcCoreService.class);
		intent.putExtras(bundle);
		this.startService(intent);
	}
	public static void showProgress(KcRechargeAll activity,String msg){
		activity.loadProgressDialog(msg);
	}
	public static ToastHelper getToast(KcRechargeAll activity){
		return activity.mToast;
	}
	public static String getCardPwd(KcRechargeAll activity){
		return activity.cardPwd;
	}
	public static void doRecharge(KcRechargeAll activity){
		activity.rechargeCard();
	}
	public static TextView getUserLengthView(KcRechargeAll activity){
		return activity.userLengthView;
	}
	public static String getPayKind(KcRechargeAll activity){
		return activity.payKind;
	}
	public static TextView getPwdLengthView(KcRechargeAll activity){
		return activity.pwdLengthView;
	}
	/**
	 * The listener is created before onCreate but only attached to the button at the end of
	 * initViews, once the button has been found.
	 */
	public KcRechargeAll(){
		clickListener = new RechargeClickListener(this); 
	}
	/**
	 * 添加文本编辑监听器
	 */
	public void addTextWatchers(){
		serialField.addTextChangedListener(new CardNumberWatcher(this));
		pwdField.addTextChangedListener(new CardPasswordWatcher(this));
	}
	/**
	 * 初始化控件
	 */
	public void initViews(){
		userIdView = (TextView)findViewById(R.id.user_id);
		chargeInfoView = (TextView)findViewById(R.id.charge_info);
		userPhone = PrefsHelper.getStringPref(mContext, "jkey_userphone");
		userIdView.setText("账号："+userPhone);
		cardNumberInfoView = (TextView)findViewById(R.id.card_number_info);
		userLengthView = (TextView) this.findViewById(R.id.userLength);
		pwdLengthView = (TextView) this.findViewById(R.id.pwdLength);
		serialField = (EditText)this.findViewById(R.id.InputSerialField);
		pwdField = (EditText)this.findViewById(R.id.InputPwdField);
		// Each known pay kind sets its own length hints ("0/15", "0/19" and so on) and separator
		// positions; 701 clears both hints, and 708 sets only the card-number hint.
		if(payKind.equals("701")){
			userLengthView.setText("");
			pwdLengthView.setText("");
			pwdSeparators = new int[]{2,7,12,17,22};
		}else if(payKind.equals("702")){
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/15)"));
			pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/12)"));
			pwdSeparators = new int[]{3,8,13,18,23};
		}else if(payKind.equals("703")){
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
			pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/18)"));
			pwdSeparators = new int[]{4,9,14,19,24};
		}else if(payKind.equals("708")){
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/12)"));
			pwdSeparators = new int[]{2,7,12,17,22};
		}
		
		separatorView = (TextView) findViewById(R.id.ChargeSeparator2);
		packInfoView = (TextView) findViewById(R.id.showpackinfo);
		
		// Stays empty if the properties file cannot be read, so a load failure hides the tip
		// panel.
		String show = "";
		try {
			Properties props = new Properties();
			try (InputStream in = this.getAssets().open("config.properties")) {
				props.load(in);
			}
			// A missing key counts as "yes", so the panel shows unless the file turns it off.
			show = props.getProperty("warmtips_newtimepackage", "yes");
			props.clear();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(show.equals("yes")){
			separatorView.setVisibility(View.VISIBLE);
			packInfoView.setVisibility(View.VISIBLE);
			// A promotion passed in the intent takes priority; otherwise the text comes from
			// KcUtil and ReportUtil decides how to display it.
			if(promotion!=null&&!"".equals(promotion)){
				separatorView.setText("温馨提示:");
				packInfoView.setText(promotion);
			}else {
				String text = KcUtil.getFavourableInfo(mContext);
				ReportUtil.showPromotion(separatorView, packInfoView, text, mContext);
			}
		}else{
			separatorView.setVisibility(View.GONE);
			packInfoView.setVisibility(View.GONE);
		}
		chargeButton = (Button) findViewById(R.id.DoChargeButton);
		chargeButton.setOnClickListener(clickListener);
	}
	@Override
	protected void handleBaseMessage(Message msg){
		super.handleBaseMessage(msg);
		// Overwritten for every message, even when msg.what is neither 0 nor 1 and no dialog is
		// shown.
		msgString = msg.getData().getString("msgString");
		DialogBuilder dialogBuilder = null;
		switch(msg.what){
		case 0:
			dialogBuilder = new DialogBuilder(mContext);
			dialogBuilder.setTitle(this.getResources().getString(R.string.lb_alter));
			dialogBuilder.setMessage(msgString);
			dialogBuilder.setPositiveButton(this.getResources().getString(R.string.ok), new DismissOnClickListener(this));
			dialogBuilder.create().show();
			break;
		// Same alert as case 0; only the positive button's listener differs.
		case 1:
			dialogBuilder = new DialogBuilder(mContext);
			dialogBuilder.setTitle(this.getResources().getString(R.string.lb_alter));
			dialogBuilder.setMessage(msgString);
			dialogBuilder.setPositiveButton(this.getResources().getString(R.string.ok), new FinishOnClickListener(this));
			dialogBuilder.create().show();
			break;
		}
	}
	@Override
	protected void handleKcBroadcast(Context context,Intent intent){
		super.handleKcBroadcast(context, intent);
		String resultString = intent.getStringExtra("msg");
		try{
			JsonResult jsonResult = new JsonResult(resultString);
			String status = jsonResult.getString("status");
			// The progress dialog is dismissed before the toast, both here and in the
			// parse-failure branch, so it never stays up after a reply.
			dismissProgressDialog();
			if(status.equals("1")){
				Toast.makeText(this, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		}catch(JsonResultException e){
			// Reply text that JsonResult cannot parse falls back to a generic "request failed"
			// toast.
			e.printStackTrace();
			dismissProgressDialog();
			Toast.makeText(this, "请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.kc_charge);
		initTitleNavBar();
		showLeftText();
		// The extras must be read before initViews, because it branches on payKind and promotion.
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsid");
		packDesc = intent.getStringExtra("mPakDesc");
		payTypeDesc = intent.getStringExtra("mPayTypeDesc");
		payType = intent.getStringExtra("mPayType");
		payKind = intent.getStringExtra("mPayKind");
		promotion = intent.getStringExtra("mPromotion");
		title_back_rightText.setText("系统充值卡");
		// The layout is set first so findViewById works; watchers are added only after initViews
		// has assigned serialField and pwdField.
		initViews();
		addTextWatchers();
		KcApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
