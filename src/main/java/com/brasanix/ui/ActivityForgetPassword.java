/*
 * Shows the password-reset screen, whose single button dials a number so the password can be
 * reset. ForgetPasswordSendListener is attached to that button and ForgetPasswordReceiver is built
 * with this activity. The static helpers give those outside classes the call action, the pending
 * flag, the context and the receiver. setReceiverRegistered records the registration that
 * onDestroy checks before unregistering.
 */
package com.brasanix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.ForgetPasswordReceiver;
import com.fendatra.ForgetPasswordSendListener;

/**
  * @apiNote 忘记密码界面
 */
public class ActivityForgetPassword extends KcBaseActivity
{
	private ImageView forgetPasswordImage;
	private Button resetButton;
	private boolean pending;
	private Context context=this;
	/**
	 * Set only through setReceiverRegistered. Unregistering a receiver that was never registered
	 * throws, so onDestroy checks this flag first.
	 */
	private boolean receiverRegistered;
	private BroadcastReceiver callResultReceiver=new ForgetPasswordReceiver(this);
	private SharedPreferences loginInfoPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);		
		initViews();  
		// 初始化标题
        initTitleNavBar();
        showLeftText();
        // 设置标题文字
        title_back_rightText.setText("修改密码");
	};
	
	/** 供外部监听器拨打电话 */
	public static void callPhoneFrom(ActivityForgetPassword activity, String num)
	{
		activity.callPhone(num);
	}
	
	public static void setReceiverRegistered(ActivityForgetPassword activity, boolean registered)
	{
		activity.receiverRegistered = registered;
	}
	
	public static boolean isPending(ActivityForgetPassword activity)
	{
		return activity.pending;
	}
	
	public static Context getContext(ActivityForgetPassword activity)
	{
		return activity.context;
	}
	
	public static BroadcastReceiver getCallResultReceiver(ActivityForgetPassword activity)
	{
		return activity.callResultReceiver;
	}
	
	protected void onDestroy()
	{
		if(callResultReceiver != null && receiverRegistered)
		unregisterReceiver(callResultReceiver);
		super.onDestroy();
	};	
	private void initViews()
	{
		this.loginInfoPrefs=this.getSharedPreferences("loginInfo",Context.MODE_PRIVATE);
		forgetPasswordImage=(ImageView)findViewById(R.id.forgetPasswordImage);	
		resetButton=(Button)findViewById(R.id.forgetpassword);
		forgetPasswordImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.forgetpassword));
		resetButton.setText("拨打电话重置密码");
		resetButton.setOnClickListener(new ForgetPasswordSendListener(this));
	};
	
	private void callPhone(String num)
	{
		// A null or empty number does nothing. After the CALL intent starts, PASSWORD in the
		// loginInfo preferences is set to empty and committed synchronously.
		if(num != null && num.length() > 0)
		{
			Uri uri = Uri.parse("tel:" + num);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(uri);
			startActivity(intent);
			loginInfoPrefs.
			edit().putString("PASSWORD", "").commit();
		}
	};//end-callPhone
}
