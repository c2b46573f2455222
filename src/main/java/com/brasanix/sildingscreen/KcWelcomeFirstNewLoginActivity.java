/*
 * Runs the phone-registration screen. It fills the number field from the device's line number,
 * sends clicks to WelcomeFirstRegisterListener, and starts KcCoreService with a caller-built
 * bundle once a receiver for "com.kc.logic.register" is in place. The service's broadcast reply is
 * parsed in handleKcBroadcast into a handler Message: what 5 when result is "0", and 6 for any
 * other result or error. handleBaseMessage then shows a dialog, or for what 101 counts down once a
 * second inside the progress dialog. Static accessors let code outside the class read and set
 * private state such as the countdown, the start time and the progress dialog.
 */
package com.brasanix.sildingscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.fendatra.KcUtil;
import com.fendatra.DialogBuilder;
import com.fendatra.WelcomeFirstRegisterListener;
import com.fendatra.WelcomeFirstDismissListener;
import com.fendatra.WelcomeFirstOpenMainListener;
import com.fendatra.WelcomeFirstOpenMainAltListener;
import com.fendatra.WelcomeFirstClearTimerListener;
import com.fendatra.WelcomeFirstCancelListener;
import com.fendatra.LogUtil;
import com.fendatra.ToastHelper;
import com.fendatra.PrefsHelper;
import com.fendatra.AppConfig;
import com.fendatra.JsonResult;
import com.fendatra.BaseHandler;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

public class KcWelcomeFirstNewLoginActivity extends KcBaseActivity{
	private Button registerButton;
    private EditText phoneEdit;
    /**
     * Handler codes 1 to 4 each map to one dialog branch in handleBaseMessage. Codes 5 and 6 come
     * from handleKcBroadcast, and 101 is the countdown tick.
     */
    private final int msgAlert = 1;
    private final int msgRegisterFailed = 2;
    private final int msgRegisterSucceeded = 3;
    private final int msgAutoLogin = 4;
    private final char controlCodeFirst = '\005';
    private final char controlCodeSecond = '\006';
    /**
     * Set through setStartTime. handleKcBroadcast subtracts it from the current time. If it is
     * still null there, unboxing throws inside the try and the reply is reported as a failure.
     */
    private Long startTime;

    /**
     * The text shown by the msgAlert dialog.
     */
    private String alertMessage = null;
    
	private View.OnClickListener registerClickListener = new WelcomeFirstRegisterListener(this);

    /**
     * Read from the "nocmwap" intent extra, defaulting to 1. Only the back key reads it: 1
     * finishes the screen, and any other value opens KC2011 instead.
     */
    private int flowMode = 1;
    
    /**
     * Seconds shown in the progress dialog. The 101 tick lowers it, and the back key resets it to
     * 30.
     */
    private int countdownSeconds = 30;

    boolean enabled = true;

	private void initViews(){
		phoneEdit = (EditText)findViewById(R.id.welcome_manual_number_etv);
        // getPhoneNumber queries TelephonyManager on every call, so this can run up to three
        // lookups. A line number of ten zeros leaves the field blank instead of showing it.
        if (getPhoneNumber() != null) {
        	phoneEdit.setText(getPhoneNumber().equals("0000000000")?"":getPhoneNumber());
        }
        setEditTextTextSize(phoneEdit);
        flowMode = getIntent().getIntExtra("nocmwap", 1);
        
        registerButton = (Button)findViewById(R.id.welcome_manual_register_btn);
        registerButton.setVisibility(View.VISIBLE);
		registerButton.setOnClickListener(registerClickListener);
	}
	
	private void startRegisterService(Bundle bundle)
	{
		// Called before a new receiver is created and registered. The receiver is in place before
		// startService, so a quick reply from the service is not missed.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent serviceIntent = new Intent(this, KcCoreService.class);
		serviceIntent.putExtras(bundle);
		startService(serviceIntent);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	/**
	 * The back key always dismisses the progress dialog and resets the countdown. In the
	 * non-default flow it opens KC2011 without finishing this screen. The key event is still
	 * passed to super afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			dismissProgressDialog();//加载框消失
			countdownSeconds = 30;
			if (this.flowMode == 1) {
				finish();
			}else{
				Intent mainIntent = new Intent(mContext,KC2011.class);
				mainIntent.putExtra("isNormalFlow", false);
				startActivity(mainIntent);
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	public String getPhoneNumber() {
		LogUtil.info("KcWelcomeMainActivity", "ServiceRegister.getPhoneNumber()..." );
		TelephonyManager mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null, which initViews checks for.
		return mTelephonyMgr.getLine1Number();
	}
	
	public void showRegisterSuccess(String msg){
		KcUtil.showDialogWithCancel(R.string.welcome_main_registersucc_title,msg,0,new WelcomeFirstOpenMainAltListener(this),mContext,getResources().getString(R.string.welcome_main_registersucc_gologin),new WelcomeFirstCancelListener(this));	
	}
	
    /**
     * Shows the success dialog with AppConfig.sessionSecret as its text when credentials are saved
     * and the secret is non-blank. With saved credentials and a blank or null secret, it shows the
     * old-user string. Without saved credentials it shows nothing.
     */
    public void showRegisterResult() {
    	if (PrefsHelper.isCredentialsSaved(mContext) && AppConfig.sessionSecret != null && AppConfig.sessionSecret.trim().length()>0)
    	{
    		//登录 
    		KcUtil.showDialogWithCancel(R.string.welcome_main_registersucc_title,AppConfig.sessionSecret,0,new WelcomeFirstOpenMainAltListener(this),mContext,getResources().getString(R.string.welcome_main_registersucc_gologin),new WelcomeFirstCancelListener(this));
		}
    	else if (PrefsHelper.isCredentialsSaved(mContext))
    	{
    		showRegisterSuccess(getResources().getString(R.string.welcome_main_olduser));
    	}
    }
    
    
    public void showRegisterFailure(String message) {
    	// The first button is wired to WelcomeFirstClearTimerListener and the second to
    	// WelcomeFirstOpenMainListener.
    	KcUtil.showDialogWithTwoButtons(R.string.welcome_main_registerfailure_title, message, 0, new WelcomeFirstClearTimerListener(this) , new WelcomeFirstOpenMainListener(this), mContext, "重新领取","开始体验");
    }
    
    
	protected void handleKcBroadcast(Context context, Intent intent)
	{
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");

		Message m = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {	
			// Logs event 2003 with the elapsed milliseconds since startTime, before the reply is
			// parsed.
			AppConfig.logEvent(2003,System.currentTimeMillis()-startTime);
			JsonResult json = new JsonResult(msg);
			String result = json.getString("result");
			// For example, {"result":"1","reason":"busy"} produces what 6 with message "busy".
			// Only the exact string "0" counts as success.
			if (result.equals("0")) {
				data.putString("title",this.getResources().getString(R.string.kc_alt));
				data.putString("message",this.getResources().getString(R.string.register_successsumbitmsg));
				m.what = 5;
			}else{
				 
				data.putString("title",this.getResources().getString(R.string.kc_alt));
				data.putString("message",json.getString("reason"));
				m.what = 6;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			data.putString("title",this.getResources().getString(R.string.kc_alt));
			data.putString("message","注册失败，请稍后再试！");
			m.what = 6;
		}
		// The message goes through mBaseHandler, so the dialog work runs in handleBaseMessage
		// rather than in the receiver.
		m.setData(data);
		mBaseHandler.sendMessage(m);
	}

	protected void handleBaseMessage(Message msg)
	{
		super.handleBaseMessage(msg);

		Bundle data = msg.getData();
		switch (msg.what)
		{
			case 101:
			{
				// The count stops at 1 and does not reach 0. For example, 30 becomes 29 after the
				// first tick, and after 29 ticks it stays at 1.
				if(countdownSeconds > 1){
					countdownSeconds = countdownSeconds - 1;
				}
				
				if(mProgressDialog != null){
					mProgressDialog.setMessage("注册领取中，请稍候 ..." + "(" + countdownSeconds + ")");
					// Re-posts itself every 1000 ms for as long as mProgressDialog is non-null, so
					// the loop continues until that field is cleared.
					mBaseHandler.sendEmptyMessageDelayed(101, 1000);
				}
				break;
			}
		    case msgAlert:{
				new DialogBuilder(mContext).setTitle(R.string.lb_alter).setMessage(alertMessage)
				.setPositiveButton("确定", new WelcomeFirstDismissListener(this)).create().show();
		    }
			break;
			case msgRegisterFailed: {
				dismissProgressDialog();
				showRegisterFailure(data.getString("msg"));
			}
			break;
			case msgRegisterSucceeded: {
				dismissProgressDialog();
				showRegisterSuccess(data.getString("msg"));
			}	
			break;
			case msgAutoLogin:{
				dismissProgressDialog();
				showRegisterResult();
			}
				
			break;
			// Success and failure replies share one path, and only the title and message differ.
			case 5:
			case 6: {
				dismissProgressDialog();
				showMessageDialog(data.getString("title"), data.getString("message"), false);
			}
			break;
			
			default:
				break;
		}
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

	protected void HandleRightNavBtn() {
		// Opens a new instance of this same activity.
		Intent intent = new Intent(mContext, KcWelcomeFirstNewLoginActivity.class);
		startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_welcome_manual_register);
		
		initTitleNavBar();
		mTitleTextView.setText("免费注册领话费");
		// The left navigation button is shown only when the caller passes "regfail" as true.
		if (getIntent().getBooleanExtra("regfail", false)) {
			showLeftNavaBtn();
		}
		
		KcApplication.getInstance().addActivity(this);
		initViews();
	}

	/**
	 * These static helpers expose private fields and base-class helpers to callers outside the
	 * class. Each one takes the target activity as its first argument.
	 */
	public static void setCountdown(KcWelcomeFirstNewLoginActivity activity, int seconds) {
		activity.countdownSeconds = seconds;
	}

	public static void startRegisterServiceWith(KcWelcomeFirstNewLoginActivity activity, Bundle bundle) {
		activity.startRegisterService(bundle);
	}

	public static void setStartTime(KcWelcomeFirstNewLoginActivity activity, Long time) {
		activity.startTime = time;
	}

	public static void showProgress(KcWelcomeFirstNewLoginActivity activity, String progress) {
		activity.loadProgressDialog(progress);
	}

	public static boolean isLoggedIn(KcWelcomeFirstNewLoginActivity activity) {
		return activity.isLogin();
	}

	public static Context getActivityContext(KcWelcomeFirstNewLoginActivity activity) {
		return activity.mContext;
	}

	public static EditText getPhoneEdit(KcWelcomeFirstNewLoginActivity activity) {
		return activity.phoneEdit;
	}

	public static ToastHelper getToast(KcWelcomeFirstNewLoginActivity activity) {
		return activity.mToast;
	}

	public static void dismissProgress(KcWelcomeFirstNewLoginActivity activity) {
		activity.dismissProgressDialog();
	}

	public static int getCountdown(KcWelcomeFirstNewLoginActivity activity) {
		return activity.countdownSeconds;
	}

	public static ProgressDialog getProgressDialog(KcWelcomeFirstNewLoginActivity activity) {
		return activity.mProgressDialog;
	}

	public static BaseHandler getBaseHandler(KcWelcomeFirstNewLoginActivity activity) {
		return activity.mBaseHandler;
	}

	public static Long getStartTime(KcWelcomeFirstNewLoginActivity activity) {
		return activity.startTime;
	}
}
