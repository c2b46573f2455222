/*
 * Runs a card-based account registration screen where the user enters a phone number, a password,
 * a card number and a card password, and must switch on the voice-confirmation toggle. Listener
 * classes from another package reach the private fields and steps through the public static
 * helpers at the bottom. validateInput stores the trimmed card fields, showConfirmDialog shows a
 * confirmation only when validation passes, and doRegister sends the request to KcCoreService and
 * listens for a broadcast with the same action. handleKcBroadcast reads the JSON reply and either
 * saves the login and opens KC2011 or shows the server's message.
 */
package com.brasanix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver;
import com.brasanix.sildingscreen.KcWelcomeNewLoginActivity;
import com.brasanix.tools.EncrypMD5;
import com.fendatra.NetworkUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.Register1CheckboxListener;
import com.fendatra.Register1CloseClickListener;
import com.fendatra.Register1DialogClickListener;
import com.fendatra.Register1NoopClickListener;
import com.fendatra.Register1PhoneTextWatcher;
import com.fendatra.Register1SubmitClickListener;
import com.fendatra.Register1TextFilterWatcher;
import com.quadalor.base.KcCoreService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ActivityRegister1 extends KcBaseActivity {

	/**
	 * Points at this activity; doRegister uses it to read the agent id preference and to build the
	 * service intent.
	 */
	private Context context = this;
	private ToggleButton voiceToggle;
	private EditText telEdit; //注册手机号
	private EditText pwdEdit; //注册密码
	private EditText cardNumEdit; //注册卡号
	private EditText cardPwdEdit; //注册卡密码
	/**
	 * cardNo and cardPasswd are written only by validateInput; doRegister reads them without
	 * touching the card fields again, so they hold whatever the last validation stored.
	 */
	private String cardNo;
	private String cardPasswd;
	private Button registerButton; //注册按钮
	private TextView agreementText; // 用户协议
	private RelativeLayout backLayout; // 返回
	private SharedPreferences prefs;
	/**
	 * Public and replaced on every showDialog call, so it refers only to the most recent dialog.
	 */
	public AlertDialog dialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		initViews();
	}
	
	public void initViews(){
		prefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new Register1CloseClickListener(this));

		agreementText = (TextView) findViewById(R.id.txtAgreement);
		agreementText.setOnClickListener(new Register1NoopClickListener(this));

		telEdit = (EditText) findViewById(R.id.txtRegisterTel);
		telEdit.addTextChangedListener(new Register1PhoneTextWatcher(this));

		pwdEdit = (EditText) findViewById(R.id.txtRegisterPwd);
		pwdEdit.addTextChangedListener(new Register1TextFilterWatcher(this, pwdEdit));

		voiceToggle = (ToggleButton) findViewById(R.id.btn_register_voice_confirm);
		voiceToggle.setOnCheckedChangeListener(new Register1CheckboxListener(this));

		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new Register1SubmitClickListener(this));

		// Handle intents
		String fromActivity = getIntent().getStringExtra("fromActivity");
		// When the screen is opened with fromActivity "agreement", the phone and password passed
		// in the extras are put back into their fields; the card fields are not restored.
		if("agreement".equals(fromActivity)) {
			String telStr = getIntent().getStringExtra("registerNumber");
			String pwdStr = getIntent().getStringExtra("registerPwd");
			telEdit.setText(telStr);
			pwdEdit.setText(pwdStr);
		}
		
		cardNumEdit = (EditText) findViewById(R.id.registerCardNum);
		cardPwdEdit = (EditText) findViewById(R.id.registerCardPwd);
	}

	public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
    	// The builder takes its context from registerButton, so initViews must have run before any
    	// dialog is shown.
    	AlertDialog.Builder builder = new AlertDialog.Builder(registerButton.getContext());
    	builder.setTitle(title);
    	builder.setMessage(message);
    	// A null listener, as handleKcBroadcast passes, leaves the button with no action beyond
    	// closing the dialog.
    	builder.setPositiveButton("确定", listener);
    	dialog = builder.create();
    	dialog.show();
    }
	
	/**
	 * Checks run in a fixed order and the first failure shows a toast and returns false; the
	 * number has all spaces removed and the password is lowercased first, so "138 0013 8000"
	 * counts as 11 digits and "ABCDEF" as a 6-character password.
	 */
	public boolean validateInput() {
		String telStr = telEdit.getText().toString().replaceAll(" ", ""); // strip spaces
		String pwdStr =  pwdEdit.getText().toString().toLowerCase();

		cardNo = cardNumEdit.getText().toString().trim();
		cardPasswd = cardPwdEdit.getText().toString().trim();
		// Validate input
		if (telStr.length() == 0 || pwdStr.length() == 0 || cardNo.length()==0 || cardPasswd.length()==0) {
			Toast.makeText(getApplicationContext(), "手机号或密码不能为空", Toast.LENGTH_SHORT).show(); //validate that no field is empty
	        return false;
		} else if (telStr.length() != 11 && telStr.length() != 0) {
			Toast.makeText(getApplicationContext(), "输入号码有误", Toast.LENGTH_SHORT).show(); //validate length of a register tel
	        return false;
	        
		} else if(pwdStr.length() < 6 && pwdStr.length() > 0) {	
			 Toast.makeText(getApplicationContext(), "密码长度6位以上", Toast.LENGTH_SHORT).show(); //validate length of a register pwd
			 return false;
			 
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "网络连接不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			return false;
			
		} else if (!voiceToggle.isChecked()) {
			Toast.makeText(getApplicationContext(), "请勾选语音验证", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/** Asks the user to confirm the number once the input is valid. */
	private void showConfirmDialog() {
		// The confirmation dialog appears only when every check passes; its button listener
		// receives this activity.
		if (validateInput()) {
			showDialog("温馨提示",
					"请使用本机号码，注册免费通话。非本机号注册，无法使用！请再次确认号码是否有误。",
					new Register1DialogClickListener(this));
		}
	}
	
	/** Sends the card registration request to the core service. */
    private void doRegister() {
    	// Phone and password are normalized exactly as in validateInput, so the request matches
    	// what was validated.
    	String phoneStr = telEdit.getText().toString().replaceAll(" ", ""); // strip spaces
		String pwdStr =  pwdEdit.getText().toString().toLowerCase();
		long time = System.currentTimeMillis();
		String action = "com.kc.card_reg";
		
		Bundle data = new Bundle();
		data.putString("action", action);
		// The password is sent as the MD5 of its lowercased text, never as typed.
		data.putString("password", EncrypMD5.getInstance().encryptByMD5(pwdStr).toString());
		// The serial joins the phone and the current millisecond time, e.g. phone 13800138000 at
		// time 12345 gives "13800138000_12345".
		data.putString("sn", phoneStr + "_" + time);
		data.putString("phone", phoneStr);
		data.putString("cardno", cardNo);
		data.putString("cardpasswd", cardPasswd);
		data.putString("agentid", PrefsHelper.getStringPref(context, PrefsHelper.agentIdKey)); 
		
		// Any earlier receiver is removed before a new one is made, so repeated submits do not
		// leave several receivers answering the same action.
		unregisterKcBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        super.kcBroadcastReceiver = new KcBroadcastReceiver(this);
        // The receiver is registered before the service starts, so a fast reply on
        // "com.kc.card_reg" is not missed.
        registerReceiver(kcBroadcastReceiver, filter);
        
        Intent intent = new Intent(context, KcCoreService.class);
        intent.putExtras(data);
        startService(intent);
    }

    @Override
    protected void handleKcBroadcast(Context context, Intent intent) {
    	super.handleKcBroadcast(context, intent);
    	dismissProgressDialog();
        
    	// The "msg" extra must be a JSON object with a "status" key; malformed JSON or a missing
    	// key throws and ends in the catch block with a generic failure dialog.
    	String msg = intent.getStringExtra("msg");
    	try {
    		JSONObject jsonObject = new JSONObject(msg);
			String register_status = jsonObject.getString("status");
			// Status "1" means success; the phone is saved without spaces, while the password is
			// saved as typed, without the lowercasing applied to the request.
			if(register_status.equals("1")){
				
				Log.v("etNumber", telEdit.getText().toString());
				PrefsHelper.putStringPref(this, PrefsHelper.userPhoneKey, telEdit.getText().toString().replace(" ", ""));
				PrefsHelper.putStringPref(this, PrefsHelper.userPwdKey, pwdEdit.getText().toString());
	            
	            Intent main = new Intent(this, KC2011.class);
	            main.putExtra("isRegister", true);
	            startActivity(main);
	            // Finishing removes the registration screen so back does not return to it.
	            finish();
			}else{
				// On any other status both password fields are cleared and the server's own "msg"
				// text is shown.
				pwdEdit.setText("");
				cardPwdEdit.setText("");
				showDialog("注册提示", jsonObject.getString("msg"), null);
			}
    	}catch(Exception e) {
    		e.printStackTrace();
    		showDialog("注册提示", "注册失败，请稍后再试！", null);
    	}
    	
    }
    
    /**
     * Removes every character outside ASCII letters and digits, e.g. "ab-1 2" becomes "ab12".
     */
    public static String stripNonAlnum(String s) {
    	Pattern filter = Pattern.compile("[^a-zA-Z0-9]");
		Matcher alphaFilter = filter.matcher(s);
		return alphaFilter.replaceAll("").trim();
    }

    /**
     * These static helpers give listener classes in another package access to private members and
     * steps of a given instance.
     */
    public static EditText getTelEdit(ActivityRegister1 register) {
    	return register.telEdit;
    }

    public static void showProgress(ActivityRegister1 register, String message) {
    	register.loadProgressDialog(message);
    }

    public static ToggleButton getVoiceToggle(ActivityRegister1 register) {
    	return register.voiceToggle;
    }

    public static void callShowPhoneWarning(ActivityRegister1 register) {
    	register.showConfirmDialog();
    }

    public static void callDoRegister(ActivityRegister1 register) {
    	register.doRegister();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and returns to KcWelcomeNewLoginActivity, closing this
		// screen instead of using the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, KcWelcomeNewLoginActivity.class);		
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
}
