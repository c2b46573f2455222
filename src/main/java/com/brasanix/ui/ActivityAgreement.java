/*
 * Shows the registration agreement page in a JavaScript-enabled web view while holding on to the
 * phone number and password typed on the register screen. initWebView reads registerNumber,
 * registerPwd and agreementUrl from the launching intent and then loads the URL. The static
 * getters expose the two stored values to outside listeners such as the one on btnBack. The Back
 * key hands both values to ActivityRegister1 and finishes this screen.
 */
package com.brasanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ddt.R;
import com.fendatra.AgreementRegisterListener;
import com.fendatra.AgreementWebViewClient;
import com.fendatra.ScrollSyncWebView;

/**
 * @apiNote 注册协议 Activity
 */
public class ActivityAgreement extends Activity  
{
	private String registerNumber;
	private String registerPwd;
	private ScrollSyncWebView webView;	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		initWebView();
	}
	/** 供外部监听器读取注册号码 */
	public static String getRegisterNumber(ActivityAgreement agreement)
	{
		return agreement.registerNumber;
	}
	/** 供外部监听器读取注册密码 */
	public static String getRegisterPwd(ActivityAgreement agreement)
	{
		return agreement.registerPwd;
	}
	/** 处理抽象页面的返回按钮事件 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back passes the same number and password on to ActivityRegister1, with fromActivity
			// set to agreement. finish then removes this page from the stack.
			Intent switchIntent = new Intent(ActivityAgreement.this,ActivityRegister1.class);
			switchIntent.putExtra("registerNumber", registerNumber);
			switchIntent.putExtra("registerPwd", registerPwd);
			switchIntent.putExtra("fromActivity", "agreement");
			startActivity(switchIntent);
			ActivityAgreement.this.finish();
		}// end-if
		return false;
	};
	private void initWebView()
	{
		Intent mIntent = getIntent();
		registerNumber=mIntent.getStringExtra("registerNumber");
		registerPwd=mIntent.getStringExtra("registerPwd");
		findViewById(R.id.btnBack).setOnClickListener(new AgreementRegisterListener(this));
		// The launching intent must carry agreementUrl; if it is missing, calling toString on null
		// throws.
		String url = mIntent.getCharSequenceExtra("agreementUrl").toString();				
		webView =(ScrollSyncWebView) findViewById(R.id.webview_website);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new AgreementWebViewClient(this));
	};
}// end-class
