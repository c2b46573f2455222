/*
 * Registration screen built on the login layout, showing one account field, an info text from
 * preferences and a button labelled for registering. RegisterClickListener is built with this
 * activity and can reach it through the static helpers; submitRegister starts the request.
 * startRegisterService registers a receiver for the register action, starts KcCoreService with the
 * request bundle and records the start time. handleKcBroadcast parses the JSON reply into a title
 * and message that are posted to mBaseHandler, and handleBaseMessage closes the progress dialog
 * and shows them.
 */
package com.brasanix.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.AppConfig;
import com.fendatra.JsonResult;
import com.fendatra.PrefsHelper;
import com.fendatra.RegisterClickListener;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

public class KcRegisterActivity extends KcBaseActivity {

	private EditText accountInput;

	private TextView infoText;

	private Button loginButton;

	private final char stateNone = 0, stateSet = 1;

	/**
	 * Null until startRegisterService runs; handleKcBroadcast subtracts it inside its try block to
	 * log the elapsed time.
	 */
	private Long startTime;

	public static EditText getAccountInput(KcRegisterActivity activity) {
		return activity.accountInput;
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		accountInput = (EditText) findViewById(R.id.e_acount);
		// The account field reuses the login layout's input, so the hint and visibility are reset
		// here for registration.
		accountInput.setHint(R.string.hintregister);
		accountInput.setVisibility(View.VISIBLE);
		setEditTextTextSize(accountInput);
		infoText = (TextView) findViewById(R.id.v_showinfo);
		// The info text comes from the jkey_registercontent preference, so the shown text depends
		// on what was stored there.
		infoText.setText(PrefsHelper.getStringPref(mContext,
				"jkey_registercontent"));
		infoText.setVisibility(View.VISIBLE);
		loginButton = (Button) findViewById(R.id.e_login);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText("注册");

		loginButton.setOnClickListener(registerClickListener);
	}

	View.OnClickListener registerClickListener = new RegisterClickListener(this);

	/* 启动注册逻辑服务 */
	private void startRegisterService(Bundle bundle) {
		// Called before a new KcBroadcastReceiver is assigned to kcBroadcastReceiver, so the
		// instance held from an earlier request is handled before the field is overwritten.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		// 开启计时，初始化逻辑引擎并传递请求参数
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
		// The start time is logged in seconds here, while handleKcBroadcast logs the elapsed gap
		// in milliseconds; a reply 5400 ms later is logged as 5400.
		startTime = System.currentTimeMillis();
		AppConfig.logEvent(1002, startTime / 1000);
	}

	/**
	 * Entry point for code outside the class to send a registration bundle, which reaches
	 * KcCoreService unchanged.
	 */
	public static void submitRegister(KcRegisterActivity activity, Bundle bundle) {
		activity.startRegisterService(bundle);
	}

	public static void showProgress(KcRegisterActivity activity, String message) {
		activity.loadProgressDialog(message);

	}

	public static ToastHelper getToast(KcRegisterActivity activity) {
		return activity.mToast;
	}

	/*
	 * UI消息处理
	 * 
	 * @param android.os.Message msg
	 * 
	 * @return void
	 */
	@Override
	protected void handleBaseMessage(android.os.Message msg) {

		super.handleBaseMessage(msg);

		// Both cases close the dialog and show the title and message from the bundle the same way;
		// any other what value is handled only by the superclass.
		switch (msg.what) {
		case 0:
			dismissProgressDialog();
			showMessageDialog(msg.getData().getString("title"), msg.getData()
					.getString("message"), false);

			break;
		case 1:
			dismissProgressDialog();
			showMessageDialog(msg.getData().getString("title"), msg.getData()
					.getString("message"), false);

			break;

		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		// The reply arrives as a JSON string in the msg extra of the broadcast.
		String content = intent.getStringExtra("msg");
		android.os.Message m = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();

		try {
			AppConfig.logEvent(2003,
					System.currentTimeMillis() - startTime);
			JsonResult json = new JsonResult(content);
			String result = json.getString("result");
			// A result of "0" gives the success text from resources; any other result shows the
			// server's reason field as the message.
			if (result.equals("0")) {
				b.putString("title", getResources().getString(R.string.kc_alt));
				b.putString("message", getResources().getString(R.string.register_successsumbitmsg));
				m.what = 0;
			} else {
				b.putString("title", getResources().getString(R.string.kc_alt));
				b.putString("message", json.getString("reason"));
				m.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			b.putString("title", getResources().getString(R.string.kc_alt));
			b.putString("message", "注册失败，请稍后再试！");
			m.what = 1;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		// A non-empty jkey_registertitle preference becomes the title; otherwise the fixed default
		// title is used.
		if (PrefsHelper.getStringPref(mContext,
				"jkey_registertitle").length() > 0) {
			title_back_rightText.setText(PrefsHelper.getStringPref(mContext,
					"jkey_registertitle"));
		} else {
			title_back_rightText.setText("注册账号");
		}
		showLeftText();
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

}
