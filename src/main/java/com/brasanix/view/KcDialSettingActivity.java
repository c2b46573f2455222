/*
 * Settings screen for choosing one of three dial modes and one of two province modes. The choices
 * are stored as int preferences: "userDialValue" holds 1 to 3 and "userProvinceDial" holds 0 or 1.
 * init fills the titles and descriptions from string preferences, then marks the stored choices
 * through changeImage and writes them back. It also wires each option row to update its marker and
 * its preference. changeImage serves both groups with one numbering: 1 to 3 move the dial-mode
 * marker and 4 to 5 move the province marker.
 */
package com.brasanix.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.PrefsHelper;

/**
 * 拨打设置
 */
public class KcDialSettingActivity extends KcBaseActivity {
	// 活动名称
	protected static final String TAG = "KcDialSettingActivity";

	
	/**默认方式*/
	private LinearLayout mDialDefTypeLayout;
	/**直拨方式*/
	private LinearLayout mDialDirectTypeLayout;
	/**没Wifi情况下直拨*/
	private LinearLayout mDialDirNoWifiTypeLayout;
	
	/**标题1*/
	private TextView mTextDial;
	/**拨打说明1*/
	private TextView mTextDialInfo;
	/**标题2*/
	private TextView mTextMatch;
	/**拨打说明2*/
	private TextView mTextMatchInfo;
	
	/** 默认方式 标识选择 */
	private ImageView mDefDialImageView;
	/** 直拨方式 标识选择 */
	private ImageView mDirDialImageView;
	/** 在没有wifi情况下直拨方式 标识选择 */
	private ImageView mDialDirNoWifiImageView;
	
	//省内/省外
	private LinearLayout dial_provincein_type,dial_provinceout_type;
	private ImageView select_provincein_icon,select_provinceout_icon;
	
	/**
	 * Codes 1 to 3 show exactly one dial-mode marker, and 4 or 5 show one province marker. The two
	 * groups are independent, and any other code changes nothing.
	 */
	final void changeImage(int type){
		if(type==1){
			mDirDialImageView.setVisibility(View.GONE);
			mDefDialImageView.setVisibility(View.VISIBLE);
			mDialDirNoWifiImageView.setVisibility(View.GONE);
		}else if(type==2){
			mDefDialImageView.setVisibility(View.GONE);
			mDirDialImageView.setVisibility(View.VISIBLE);
			mDialDirNoWifiImageView.setVisibility(View.GONE);
		}else if(type==3){
			mDefDialImageView.setVisibility(View.GONE);
			mDirDialImageView.setVisibility(View.GONE);
			mDialDirNoWifiImageView.setVisibility(View.VISIBLE);
		}
		if(type==4){
			select_provincein_icon.setVisibility(View.VISIBLE);
			select_provinceout_icon.setVisibility(View.GONE);
		}else if(type==5){
			select_provincein_icon.setVisibility(View.GONE);
			select_provinceout_icon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Must run after setContentView, because every view below is looked up by id.
	 */
	private void init(){
		mTextDial = (TextView) findViewById(R.id.text_dial);
		mTextDial.setText(PrefsHelper.getStringPref(mContext, "jkey_callbacktitle"));
		mTextDialInfo = (TextView) findViewById(R.id.text_dial_info);
		mTextDialInfo.setText(PrefsHelper.getStringPref(mContext, "jkey_callbackcontent"));
		mTextMatch = (TextView) findViewById(R.id.text_match);
		mTextMatch.setText(PrefsHelper.getStringPref(mContext, "jkey_machinecalltitle"));
		mTextMatchInfo = (TextView) findViewById(R.id.text_match_info);
		mTextMatchInfo.setText(PrefsHelper.getStringPref(mContext, "jkey_machinecallcontent"));
		
		mDialDefTypeLayout = (LinearLayout) findViewById(R.id.dial_def_type);
		mDialDirectTypeLayout = (LinearLayout) findViewById(R.id.dial_direct_type);
		mDialDirNoWifiTypeLayout = (LinearLayout) findViewById(R.id.dial_direct_withnowifi_type);
		
		mDialDirNoWifiImageView = (ImageView) findViewById(R.id.select_diasetting_direct_icon1);
		mDefDialImageView = (ImageView) findViewById(R.id.select_diasetting_defalut_icon);
		mDirDialImageView = (ImageView) findViewById(R.id.select_diasetting_direct_icon);
		
		//默认方式
		final int dialDefValue = PrefsHelper.getIntPref(mContext, "userDialValue", 1);
		System.out.println("dialvalue1==================="+dialDefValue);
		//直拨方式
		final int dialDirectValue = PrefsHelper.getIntPref(mContext, "userDialValue", 2);
		System.out.println("dialvalue2==================="+dialDirectValue);
		//没有wifi情况下直拨
		final int dialDirNoWifiValue = PrefsHelper.getIntPref(mContext, "userDialValue", 3);
		System.out.println("dialvalue3==================="+dialDirNoWifiValue);
		
		// The three reads above hit the same key with defaults 1, 2 and 3. If a value is stored,
		// all three equal it: a stored 2 fails the first test and passes the second. If the key is
		// absent, dialDefValue is 1, so mode 1 is chosen and saved. A stored value outside 1 to 3
		// matches no branch, and the markers keep their layout state.
		if(dialDefValue == 1){
			PrefsHelper.putIntPref(mContext, "userDialValue", 1);
			changeImage(1);
			
		}else if(dialDirectValue == 2){
			changeImage(2);
			PrefsHelper.putIntPref(mContext, "userDialValue", 2);
		}else if(dialDirNoWifiValue == 3){
			changeImage(3);
			PrefsHelper.putIntPref(mContext, "userDialValue", 3);
		}
		// 默认方式
		mDialDefTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The default equals this option's own value, so a tap writes only when a
				// different value is stored. Because init has already saved a value, a tap on
				// another option always switches.
				if (PrefsHelper.getIntPref(mContext,"userDialValue", 1) != 1) {
					changeImage(1);
					PrefsHelper.putIntPref(mContext,"userDialValue", 1);
				}
			}
		});
		
		// 直拨方式
		mDialDirectTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (PrefsHelper.getIntPref(mContext,"userDialValue", 2) != 2) {
					changeImage(2);
					PrefsHelper.putIntPref(mContext,"userDialValue", 2);

				}
			}
		});
		
		mDialDirNoWifiTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (PrefsHelper.getIntPref(mContext,"userDialValue", 3) != 3) {
					changeImage(3);
					PrefsHelper.putIntPref(mContext,"userDialValue", 3);
				}
			}
		});
		dial_provincein_type = (LinearLayout) findViewById(R.id.dial_provincein_type);
		dial_provinceout_type = (LinearLayout) findViewById(R.id.dial_provinceout_type);
		
		select_provincein_icon = (ImageView) findViewById(R.id.select_provincein_icon);
		select_provinceout_icon = (ImageView) findViewById(R.id.select_provinceout_icon);
		//省内/省外拨打方式
		final int provinceDialValue = PrefsHelper.getIntPref(mContext, "userProvinceDial", 0);
		System.out.println("UUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUUU"+provinceDialValue);
		// The province choice defaults to 0, meaning in-province. A stored value other than 0 or 1
		// leaves both province markers untouched.
		if(provinceDialValue == 0){
			PrefsHelper.putIntPref(mContext, "userProvinceDial", 0);
			changeImage(4);
		}else if(provinceDialValue == 1){
			changeImage(5);
			PrefsHelper.putIntPref(mContext, "userProvinceDial", 1);
		}
		
		dial_provincein_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0){
				// Same pattern as the dial rows: a tap writes only when the stored value differs
				// from this option.
				if(PrefsHelper.getIntPref(mContext, "userProvinceDial", 0) != 0){
					changeImage(4);
					PrefsHelper.putIntPref(mContext, "userProvinceDial", 0);
				}
			}
		});
		dial_provinceout_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0){
				if(PrefsHelper.getIntPref(mContext, "userProvinceDial", 1) != 1){
					changeImage(5);
					PrefsHelper.putIntPref(mContext, "userProvinceDial", 1);
				}
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_dial_setting);
		initTitleNavBar();
		showLeftText();
		title_back_rightText.setText("拨打设置");
		// Called last so the title bar is set up before the options are filled in.
		init();
	}
}
