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
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.fendatra.AppConfig;
import com.fendatra.DialogBuilder;
import com.fendatra.JsonResult;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.RegisterCountdownRunnable;
import com.fendatra.WelcomeRegisterCancelListener;
import com.fendatra.WelcomeRegisterClearTimerListener;
import com.fendatra.WelcomeRegisterDismissListener;
import com.fendatra.WelcomeRegisterOpenMainAltListener;
import com.fendatra.WelcomeRegisterOpenMainListener;
import com.fendatra.WelcomeRegisterSubmitListener;
import com.fendatra.ToastHelper;
import com.fendatra.BaseHandler;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

/**
 * Registration screen: checks an 11-digit number, passes submission to
 * WelcomeRegisterSubmitListener, and shows results through handler messages.
 */
public class KcWelcomeNewRegisterActivity extends KcBaseActivity {

	/**
	 * Handler message codes 1–4; handleKcBroadcast also posts 5 and 6 directly, and 101 drives the
	 * countdown.
	 */
	private final int msgAlert = 1;

	private final int msgRegisterFailed = 2;

	private final int msgRegisterSucceeded = 3;

	private final int msgAutoLogin = 4;

	private EditText edtPhoneNum;

	private final char markerCharA = 5;

	private final char markerCharB = 6;

	public Long waitStartTime;

	private String dialogMessage = null;

	private int nocmwapMode = 1;
	
	private int second = 30;
	
	private Long startTime;

	private Button registerButton;
    
	boolean active = true;

	/**
	 * The text goes under the "msg" key, which the msgRegisterFailed and msgRegisterSucceeded
	 * cases read back.
	 */
	private void sendHandlerMessage(int what, String msg) {
		Message message = mBaseHandler.obtainMessage();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	/**
	 * Any earlier receiver is dropped first, so only one listens for the register reply. It is
	 * registered before the service starts so an early reply is not missed.
	 */
	private void startRegisterService(Bundle bundle) {
		unregisterKcBroadcast();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentfilter);
		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	private void initViews() {
		showRightTxtBtn();
		title_right_txt.setText("自动登录");
		edtPhoneNum = (EditText) findViewById(R.id.welcome_manual_number_etv);
		// getLine1Number can return null. The all-zero value is shown as an empty field rather
		// than as a number.
		if (getPhoneNumber()!=null) {
			edtPhoneNum.setText(getPhoneNumber().equals("0000000000")?"":getPhoneNumber());
		}
		
		setEditTextTextSize(edtPhoneNum);
		// Defaults to 1. Only 1 makes the back key finish this screen; other values open KC2011.
		this.nocmwapMode = this.getIntent().getIntExtra("nocmwap", 1);
		
		registerButton = (Button) findViewById(R.id.welcome_manual_register_btn);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setOnClickListener(registerClickListener);
	}

	private View.OnClickListener registerClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Each new attempt restarts the progress countdown from 30.
			second = 30;
			if (edtPhoneNum.getText() != null) {
				String phoneNumber = edtPhoneNum.getText().toString();
				// The trimmed text must be exactly 11 characters; only length is checked, not
				// digits.
				if (phoneNumber == null || phoneNumber.trim().length() != 11) {
					mToast.showLongToast(R.string.welcome_manual_validationerror);
					return;
				}
				
			} else {
				mToast.showLongToast(R.string.welcome_manual_validationerror);
			}
			new WelcomeRegisterSubmitListener(KcWelcomeNewRegisterActivity.this).onClick(view);
		}
	};

	/**
	 * Shows the session secret as the dialog body when one is stored. Otherwise a saved login gets
	 * the returning-user text. With no saved credentials, nothing is shown.
	 */
	public void showRegisterResult() {
		if (PrefsHelper.isCredentialsSaved(mContext)
				&& AppConfig.sessionSecret != null
				&& AppConfig.sessionSecret.trim().length() > 0) {
			KcUtil.showDialogWithCancel(R.string.welcome_main_registersucc_title,
					AppConfig.sessionSecret,
					0, new WelcomeRegisterOpenMainAltListener(this), mContext, getResources().getString(
							R.string.welcome_main_registersucc_gologin),
					new WelcomeRegisterCancelListener(this));
		} else if(PrefsHelper.isCredentialsSaved(mContext)){
			String message = getResources().getString(
					R.string.welcome_main_olduser);
			showRegisterSuccessDialog(message);
		}
	}

	/**
	 * Left button clears the timer for another try; right button opens the main flow.
	 */
	public void showRegisterFailure(String s) {
		KcUtil.showDialogWithTwoButtons(R.string.welcome_main_registerfailure_title,
				s, 0, new WelcomeRegisterClearTimerListener(this),
				new WelcomeRegisterOpenMainListener(this), mContext, "重新领取", "开始体验");
	}

	/**
	 * The countdown runs on its own thread so the UI thread is not blocked.
	 */
	public void startRegisterCheck() {
		Thread thread = new Thread(new RegisterCountdownRunnable(this));
		thread.start();
	}

	public void showRegisterSuccessDialog(String s) {
		KcUtil.showDialogWithCancel(R.string.welcome_main_registersucc_title, s,
				0, new WelcomeRegisterOpenMainAltListener(this), mContext, getResources().getString(
						R.string.welcome_main_registersucc_gologin),
				new WelcomeRegisterCancelListener(this));
	}

	/**
	 * Needs phone-state permission. The result may be null or empty depending on the SIM.
	 */
	public String getPhoneNumber() {
		LogUtil.info("KcWelcomeMainActivity", "ServiceRegister.getPhoneNumber()...");
		TelephonyManager telephonymanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonymanager.getLine1Number();
	}

	@Override
	protected void handleBaseMessage(Message message) {
		super.handleBaseMessage(message);
		switch (message.what) {
		default:
			break;

		case msgRegisterSucceeded: // 注册后认证成功后提醒
			dismissProgressDialog();
			String successMsg = message.getData().getString("msg");
			showRegisterSuccessDialog(successMsg);
			break;

		case msgRegisterFailed:
			dismissProgressDialog();
			String failureMsg = message.getData().getString("msg");
			showRegisterFailure(failureMsg);
			break;

		case msgAlert:
			(new DialogBuilder(this.mContext)).setTitle(R.string.lb_alter)
					.setMessage(this.dialogMessage)
					.setPositiveButton("确定", new WelcomeRegisterDismissListener(this)).create().show();
			break;

		case msgAutoLogin:
			dismissProgressDialog();
			showRegisterResult();
			break;

		// Posted by handleKcBroadcast with "title" and "message" keys, not "msg".
		case 5:
		case 6:
			dismissProgressDialog();
			String title = message.getData().getString("title");
			String msg = message.getData().getString("message");
			showMessageDialog(title, msg, false);
			break;

		case 101: {
			// 倒计时，每秒刷新一次进度框
			if (second > 1)
				second--;
			// The loop re-posts itself only while a progress dialog exists. The count never drops
			// below 1, e.g. 30, 29 … 1, then it stays at 1.
			if (mProgressDialog != null) {
				mProgressDialog.setMessage("注册领取中，请稍候 ..."+"(" + second+")");
				mBaseHandler.sendEmptyMessageDelayed(101, 1000L);
			}
		}
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String content = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			// If startTime was never set, unboxing it throws here. The catch below then reports a
			// failure.
			long endTime = System.currentTimeMillis();
			AppConfig.logEvent(2003, endTime-startTime);
			JsonResult jsonResult = new JsonResult(content);
			// Only result "0" counts as success. A missing key or unparsable content falls into
			// the catch and is also posted as code 6.
			if (jsonResult.getString("result").equals("0")) {
				bundle.putString("title", getResources().getString(R.string.kc_alt));
				bundle.putString("message", getResources().getString(R.string.register_successsumbitmsg));
				message.what = 5;
			} else {
				bundle.putString("title", getResources().getString(R.string.kc_alt));
				bundle.putString("message", jsonResult.getString("reason"));
				message.what = 6;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("title", getResources().getString(R.string.kc_alt));
			bundle.putString("message", "注册失败，请稍后再试！");
			message.what = 6;
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_register);

		initTitleNavBar();
		mTitleTextView.setText("免费注册领话费");
		// A "regfail" extra means this screen was reached after a failure, so a back button is
		// offered.
		if (getIntent().getBooleanExtra("regfail", false)) {
			showLeftNavaBtn();
		}

		// Registers with the application's activity list so the app can close it with the others.
		KcApplication.getInstance().addActivity(this);

		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		
	}

	/**
	 * Same choice as showRegisterResult, but keyed on isLogin. With no login yet, the user is told
	 * to wait for the SMS.
	 */
	@Override
	protected void HandleRightNavBtn() {
		if (isLogin()
				&& AppConfig.sessionSecret != null
				&& AppConfig.sessionSecret.trim().length() > 0) {
			KcUtil.showDialogWithCancel(R.string.welcome_main_registersucc_title,
					AppConfig.sessionSecret,
					0, new WelcomeRegisterOpenMainAltListener(this), mContext, getResources().getString(
							R.string.welcome_main_registersucc_gologin),
					new WelcomeRegisterCancelListener(this));
		} else if (isLogin()) {
			String message = getResources().getString(
					R.string.welcome_main_olduser);
			showRegisterSuccessDialog(message);
		} else {
			Toast.makeText(this, "收到短信后再点击", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 返回键
			dismissProgressDialog();
			
			// Reset so the next attempt counts down from 30 again.
			second = 30;
			if (nocmwapMode == 1) {
				finish();
			} else {
				Intent i = new Intent(this.mContext, KC2011.class);
				i.putExtra("isNormalFlow", false);
				startActivity(i);
			}

		}
		// The key event still reaches the base class after the handling above.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static accessors let listener and runnable classes in another package reach this activity's
	 * state.
	 */
	public static boolean isLoggedIn(KcWelcomeNewRegisterActivity activity) {
		return activity.isLogin();
	}

	public static Context getActivityContext(KcWelcomeNewRegisterActivity activity) {
		return activity.mContext;
	}

	public static EditText getPhoneEdit(KcWelcomeNewRegisterActivity activity) {
		return activity.edtPhoneNum;
	}

	public static ToastHelper getToast(KcWelcomeNewRegisterActivity activity) {
		return activity.mToast;
	}

	public static void showProgress(KcWelcomeNewRegisterActivity activity, String progress) {
		activity.loadProgressDialog(progress);
	}

	public static void dismissProgress(KcWelcomeNewRegisterActivity activity) {
		activity.dismissProgressDialog();
	}

	public static ProgressDialog getProgressDialog(KcWelcomeNewRegisterActivity activity) {
		return activity.mProgressDialog;
	}

	public static void setProgressDialog(KcWelcomeNewRegisterActivity activity, ProgressDialog dialog) {
		activity.mProgressDialog = dialog;
	}

	public static int getCountdown(KcWelcomeNewRegisterActivity activity) {
		return activity.second;
	}

	public static void setCountdown(KcWelcomeNewRegisterActivity activity, int seconds) {
		activity.second = seconds;
	}

	public static BaseHandler getBaseHandler(KcWelcomeNewRegisterActivity activity) {
		return activity.mBaseHandler;
	}

	public static Long getStartTime(KcWelcomeNewRegisterActivity activity) {
		return activity.startTime;
	}

	public static void setStartTime(KcWelcomeNewRegisterActivity activity, Long time) {
		activity.startTime = time;
	}

	public static void startRegisterServiceWith(KcWelcomeNewRegisterActivity activity, Bundle bundle) {
		activity.startRegisterService(bundle);
	}

	public static void showResultDialog(KcWelcomeNewRegisterActivity activity, int what, String msg) {
		activity.sendHandlerMessage(what, msg);
	}
}
