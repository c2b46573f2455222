/*
 * Shows the user's balance or package by asking a background service and rendering its JSON reply.
 * initViews reads the stored phone and password and, when both are non-empty, calls queryBalance.
 * queryBalance opens a progress dialog, registers a broadcast receiver for
 * com.kc.logic.search_balance and starts KcCoreService with that action. handleKcBroadcast parses
 * the reply, toggles and fills the balance rows by package type, and closes the progress dialog in
 * every outcome.
 */
package com.brasanix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver;
import com.fendatra.CostSearchClickListener;
import com.fendatra.CostSearchDismissListener;
import com.fendatra.CostSearchSettingsListener;
import com.fendatra.PrefsHelper;
import com.quadalor.base.KcCoreService;

import org.json.JSONObject;

/** @apiNote  余额查询 Activity
 */
public class ActivityCostSearch extends KcBaseActivity{
	/**
	 * Read from preferences in initViews; an empty value here or in password decides whether any
	 * query is sent.
	 */
	private String phoneNumber = "";//用户名
	private String password = "";//密码
	private TextView packageView,rmbView,dayNumView
    ,validityTimeView,instructionsView,moneyView,hideValidyView,decimalDayNumView,unitTextView;
	private Context context = this;
	private Button refreshButton;
	private View firstView,secondView,thirdView;
	private LinearLayout noUsePackageLayout,remainAndValidyLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_costsearch);	
		initViews();     
		// 初始化标题
        initTitleNavBar();
        showLeftText();
        // 设置标题文字
        title_back_rightText.setText("余额查询");
	}  
	
	/** 初始化界面控件 */
	private void initViews() 
	{
		phoneNumber = PrefsHelper.getStringPref(this, PrefsHelper.userPhoneKey);
		password = PrefsHelper.getStringPref(this, PrefsHelper.userPwdKey);
		packageView=(TextView)findViewById(R.id.pakage); //套餐
		rmbView=(TextView)findViewById(R.id.RMB);//单位
		dayNumView=(TextView)findViewById(R.id.dayNum);//天数		
		refreshButton = (Button)findViewById(R.id.refresh);//刷新按钮
		firstView=findViewById(R.id.firstView);//第一条线		
		secondView=findViewById(R.id.secondView); //第二条线
		thirdView=findViewById(R.id.thirdView); //第三条线
		noUsePackageLayout=(LinearLayout)findViewById(R.id.noUsePakage);//没使用套餐布局
		hideValidyView= (TextView)findViewById(R.id.hideValidy);  
        remainAndValidyLayout=(LinearLayout)findViewById(R.id.remainAndvalidy); //剩余天数和有效期的布局	    
        validityTimeView=(TextView)findViewById(R.id.validityTime); //有效期时间
        instructionsView=(TextView)findViewById(R.id.instructions); //说明
        moneyView=(TextView)findViewById(R.id.money); //钱   
        decimalDayNumView=(TextView)findViewById(R.id.decimalDayNum); //小数天数
        unitTextView=(TextView)findViewById(R.id.textView1); //小数的单位      		        		
		// With no stored phone or password, no query is sent: the package shows "--", refresh and
		// the first divider become visible, and a dialog with cancel and settings buttons opens.
		// Otherwise the balance is queried at once.
		if (phoneNumber.equals("") || password.equals("")) 
		{			
			packageView.setText("--");
			refreshButton.setVisibility(View.VISIBLE);
			firstView.setVisibility(View.VISIBLE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("网络连接提示");
			builder.setMessage("您的网络没有连接,请设置");
			builder.setNegativeButton("取消", new  CostSearchDismissListener(this));
			builder.setPositiveButton("设置", new  CostSearchSettingsListener(this));
			builder.create().show();
		} 
		else 
		{
			this.queryBalance();
		}// end-if
		// The refresh listener is attached in both branches, so a query can still be triggered
		// later.
		refreshButton.setOnClickListener(new CostSearchClickListener(this));
	};// end-initViews	
	
	
	/** 余额查询 */
	public void queryBalance() 
	{
		// This dialog is closed only in the finally block of handleKcBroadcast, so it stays up
		// until the service reply is handled.
		this.loadProgressDialog("正在查询中，请稍候...");
		// Re-reads the phone from preferences instead of the field; only the action and the phone
		// go to the service.
		String phoneNumber = PrefsHelper.getStringPref(context,PrefsHelper.userPhoneKey);
		Bundle bundle = new Bundle();
		bundle.putString("action","com.kc.logic.search_balance");
		bundle.putString("phone",phoneNumber);
		// Replaces any earlier kcBroadcastReceiver with a new one filtered on the same action as
		// the request. It is registered before startService so the reply already has a listener.
		this.unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.search_balance");
		this.kcBroadcastReceiver = new KcBroadcastReceiver(this); // 动态注册自定义接收器
		this.registerReceiver(kcBroadcastReceiver, intentFilter);
		// 启动对应后台服务，接收外界消息
		Intent intent = new Intent(context, KcCoreService.class);
		intent.putExtras(bundle);
		this.startService(intent);
	};// end-queryBalance
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) 
	{
		super.handleKcBroadcast(context, intent);
		// The reply is JSON text in the msg extra. status, msg and, for status 1, type, money,
		// monthday and validate are all read with getString, so unparsable text or a missing key
		// falls into the catch and shows the busy toast.
		String message = intent.getStringExtra("msg");
		try 
		{
			JSONObject object = new JSONObject(message);
			String status = object.getString("status");
			String tip = object.getString("msg");
			// Status is compared to 1 ignoring case; any other status shows the server's own msg
			// text.
			if (status.equalsIgnoreCase("1")) 
			{
				String type = object.getString("type");
				String money=object.getString("money");
				String monthday =object.getString("monthday");
				String validate =object.getString("validate");				
				
				// Type 0, daily package: every balance row and divider is made visible, and
				// monthday fills the day count with the unit 天. Money shows with 元 appended, e.g.
				// 30 becomes 30元.
				if(type.equalsIgnoreCase("0"))  //套餐 - 包天
				{   
					unitTextView.setVisibility(View.VISIBLE);
					hideValidyView.setVisibility(View.VISIBLE); 
					dayNumView.setVisibility(View.VISIBLE);
					rmbView.setVisibility(View.VISIBLE);
					noUsePackageLayout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					remainAndValidyLayout.setVisibility(View.VISIBLE); //剩余天数和有效期的布局
					thirdView.setVisibility(View.VISIBLE);	
					packageView.setText("包天");
					dayNumView.setText(monthday);
					moneyView.setText(money+"元");
					rmbView.setText("天");
					validityTimeView.setText(validate); //有效期时间
				}
				// Type 2 only sets the package name and the remaining days, leaving the other rows
				// as they were.
				if(type.equalsIgnoreCase("2"))   //包天剩余单位是天
				{  
					unitTextView.setVisibility(View.VISIBLE);
					packageView.setText("包天");
					dayNumView.setVisibility(View.VISIBLE);	
					dayNumView.setText(monthday);
					rmbView.setText("天");
                     rmbView.setVisibility(View.VISIBLE);
				}
				 // Type 1, time balance: money goes into the day-count slot with the unit 元. The
				 // money row, the no-package row and the second divider are hidden, and the
				 // decimal-part view is cleared.
				 if (type.equalsIgnoreCase("1"))//时间余额
				 {   
					  if (money.contains(".") == true ) // 如果包含"."
					  {
					    String[] numberArray = money.split("\\."); // 按"."分割
					    System.out.println("切割数组");
					    for (int i = 0; i < numberArray.length; i++) 
					    {					    	
					    	System.out.println(numberArray[i]);
					    }
					  }
					unitTextView.setVisibility(View.VISIBLE);
				    hideValidyView.setVisibility(View.GONE);
					moneyView.setVisibility(View.GONE);	
					packageView.setText("计时");
					dayNumView.setVisibility(View.VISIBLE);
					rmbView.setVisibility(View.VISIBLE);
					dayNumView.setText(money);
					decimalDayNumView.setVisibility(View.VISIBLE);
					decimalDayNumView.setText(null); //小数部分
					rmbView.setText("元");	
					noUsePackageLayout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					remainAndValidyLayout.setVisibility(View.VISIBLE);
					validityTimeView.setText(validate); //有效期时间
					thirdView.setVisibility(View.VISIBLE);
				 }//end-if-1
				 // Type 4 only shows a toast; any other type changes nothing on screen.
				 if (type.equalsIgnoreCase("4")) 
				 {
					Toast.makeText(this, "您没有购买套餐", Toast.LENGTH_SHORT).show();				
				 }
			}// end-if-1
			else
			{
				Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
			}// end-else		
		}//end-try 
		catch (Exception e) 
		{			
			Toast.makeText(this, "服务器繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		finally{
			this.dismissProgressDialog();
		}
		
	}// end-handleKcBroadcast
	

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}// end-class
