/*
 * Runs the account/password login screen and sends login requests to KcCoreService.
 * sendLoginRequest clears the stored "jkey_userpwd" preference and builds a bundle with the phone,
 * a timestamp "sign" and a signed password. The login service is started after a receiver for
 * "com.kc.logic.login" is registered. The reply's "status" becomes a handler message: "1" stores
 * the credentials and opens KC2011, "0" shows a toast at once, and anything else shows the reply's
 * message. Static helpers let code outside the class read the edit fields, set the account and
 * password, and trigger a login.
 */
package com.brasanix.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.fendatra.LoginSubmitListener;
import com.fendatra.LoginForgetPasswordListener;
import com.fendatra.LoginRegisterListener;
import com.fendatra.ToastHelper;
import com.fendatra.PrefsHelper;
import com.fendatra.JsonResult;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.InputStream;
import java.util.Properties;

public class KcWelcomeNewLoginActivity extends KcBaseActivity{
	private Button loginButton;
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView forgotPwdView;
	private TextView registerView;
	/**
	 * Starts from the "userid" and "pwd" intent extras and can be replaced by setAccount or
	 * setPassword. On a status-"1" reply these fields are saved, not the phone and password that
	 * were passed to loginWith.
	 */
	private String account;
	private String password;
	private final char codeNone = '\0';
	private final char codeOne = '\1';
	
	boolean enabled = true;

	private View.OnClickListener loginClickListener = new LoginSubmitListener(this);
	private View.OnClickListener forgotPwdClickListener = new LoginForgetPasswordListener(this);
	private View.OnClickListener registerClickListener = new LoginRegisterListener(this);
	
	private void initViews(){
		Intent intent = getIntent();
		account = intent.getStringExtra("userid");
		password = intent.getStringExtra("pwd");
		
		accountEdit = (EditText)findViewById(R.id.welcome_logon);
		// setRawInputType brings up a numeric keypad without changing how the entered text is
		// displayed.
		accountEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		passwordEdit = (EditText)findViewById(R.id.welcome_logon_pwd);
		// A missing extra gives null here, which leaves the field empty.
		accountEdit.setText(account);
		passwordEdit.setText(password);
		setEditTextTextSize(accountEdit);
        setEditTextTextSize(passwordEdit);
		
		loginButton = (Button)findViewById(R.id.welcome_manual_login_btn);
		loginButton.setOnClickListener(loginClickListener);
		forgotPwdView = (TextView)findViewById(R.id.goGetPwd);
		forgotPwdView.setOnClickListener(forgotPwdClickListener);
		registerView = (TextView)findViewById(R.id.goRegister);
		registerView.setOnClickListener(registerClickListener);
	}
	
	private void startLoginService(Bundle bundle) {
		// The old receiver is dropped and a new one registered before the service starts, so the
		// reply is caught.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent serviceIntent = new Intent(this, KcCoreService.class);
		serviceIntent.putExtras(bundle);
		startService(serviceIntent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back always finishes the screen, and the event is then still passed to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void handleKcBroadcast(Context context, Intent intent)
	{
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		Message m = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			JsonResult json = new JsonResult(msg);
			// Three cases: "0" shows the reply's msg as a toast straight away and sends what 3,
			// "1" saves the credentials and sends what 0, and any other value sends what 1 with
			// the reply's msg.
			String result = json.getString("status");
			if (result.equals("0")) {
				Toast.makeText(KcWelcomeNewLoginActivity.this,
						json.getString("msg"), Toast.LENGTH_SHORT)
						.show();
				
				// Code 3 has no case in handleBaseMessage, so for it only the final
				// dismissProgressDialog runs.
				m.what = 3;
			}else if (result.equals("1")) {//用户登录成功
				// Persists the account and password fields through PrefsHelper.
				PrefsHelper.putStringPref(mContext, PrefsHelper.userPhoneKey, account);
				PrefsHelper.putStringPref(mContext, PrefsHelper.userPwdKey, password);

				data.putString("msg",json.getString("msg"));
				m.what = 0;
			}else{//登录失败
				data.putString("msg",json.getString("msg"));
				m.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg","登录失败，请稍后再试！");
			m.what = 1;
		}
		m.setData(data);
		mBaseHandler.sendMessage(m);
	}

	protected void handleBaseMessage(Message msg)
	{
		super.handleBaseMessage(msg);

		Bundle data = msg.getData();
		switch (msg.what)
		{
			case 0:
			{
				dismissProgressDialog();
				mToast.show(data.getString("msg"),Toast.LENGTH_SHORT);
				
				Intent intent = new Intent(this,KC2011.class);
				// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing KC2011 in the
				// task before KC2011 is brought forward. This screen is then finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			}
			case 1: {
				dismissProgressDialog();
				mToast.show(data.getString("msg"),Toast.LENGTH_SHORT);
				break;
			}
			default:
				break;
		}
		// Runs for every message code, including ones without a case.
		dismissProgressDialog();
	}

	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
 
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_welcome_manual_login);
		initTitleNavBar();
		mTitleTextView.setText("登录");
		KcApplication.getInstance().addActivity(this);
		// reg stays empty if the asset cannot be read, which hides the left button. If the file
		// loads but lacks the key, reg defaults to "yes" and the button is shown.
		String reg = "";
		try {
			Properties properties = new Properties();  
			// try-with-resources closes the asset stream even if load throws.
			try (InputStream in = getAssets().open("config.properties")) {
				properties.load(in);
			}
			reg = properties.getProperty("register_welcome", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if (reg.equals("yes")) {
			showLeftNavaBtn();
		}
		initViews();
		
		KcApplication.getInstance().addActivity(this);
	}
	
	public static void setPassword(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity, String password)
	{
		kcWelcomeNewLoginActivity.password = password;
	}

	public static void loginWith(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity, String phone, String password)
	{
		kcWelcomeNewLoginActivity.sendLoginRequest(phone, password);
	}

	private void sendLoginRequest(String phone, String password) {
		PrefsHelper.putStringPref(mContext, "jkey_userpwd", "");
		
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.login");
		bundle.putString("phone", phone);
		// The timestamp is in tenths of a second: 12,345 ms becomes 1234. The same value is sent
		// as "sign" and passed to buildSign along with the password.
		long time = System.currentTimeMillis() / 100;
				
		bundle.putString("sign", time+"");
		String pwMD = KcCoreService.buildSign(password, time, mContext);
		bundle.putString("passwordmd", pwMD);
		
		startLoginService(bundle);
	}
	
	
	/**
	 * These static helpers expose private fields and base-class helpers to callers outside the
	 * class.
	 */
	public static EditText getAccountEdit(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity) {
		return kcWelcomeNewLoginActivity.accountEdit;
	}
	
	public static EditText getPasswordEdit(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity) {
		return kcWelcomeNewLoginActivity.passwordEdit;
	}
	
	public static ToastHelper getToast(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity) {
		return kcWelcomeNewLoginActivity.mToast;
	}
	
	public static void showProgress(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity, String progress) {
		kcWelcomeNewLoginActivity.loadProgressDialog(progress);
	}
	
	public static void dismissProgress(KcWelcomeNewLoginActivity kcWelcomeNewLoginActivity) {
		kcWelcomeNewLoginActivity.dismissProgressDialog();
	}
	
	public static void setAccount(KcWelcomeNewLoginActivity activity, String account) {
		activity.account = account;
	}
	
	public static String getPassword(KcWelcomeNewLoginActivity activity) {
		return activity.password;
	}
}
