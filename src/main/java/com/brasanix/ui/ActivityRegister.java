/*
 * Runs card-based registration: three tab labels over a three-page ViewPager, with a cursor image
 * sliding between them. The first page holds the phone, password, card number, card password,
 * voice-confirm toggle, agreement link and register button. The static helpers let the outside
 * listener classes reach private fields and methods. showNumberWarning validates the input and
 * asks for confirmation, and registerByCard sends a com.kc.card_reg request to KcCoreService and
 * listens for its broadcast. handleKcBroadcast then either saves the credentials and opens KC2011,
 * or shows the error.
 */
package com.brasanix.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ddt.R;
import com.brasanix.KC2011;
import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver;
import com.brasanix.tools.EncrypMD5;
import com.fendatra.ActivityRegisterReceiver;
import com.fendatra.NetworkUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.RegisterActionClickListener;
import com.fendatra.RegisterCheckboxListener;
import com.fendatra.RegisterDialogClickListener;
import com.fendatra.RegisterPageClickListener;
import com.fendatra.RegisterPhoneTextWatcher;
import com.fendatra.RegisterStartClickListener;
import com.fendatra.RegisterTermsClickListener;
import com.fendatra.RegisterTextFilterWatcher;
import com.quadalor.base.KcCoreService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** @apiNote 注册界面
 */
public class ActivityRegister extends KcBaseActivity 
{
	/** ViewPager */
	private ViewPager viewPager;
	/** 界面中的tab页 */
	private TextView tab1TextView, tab2TextView, tab3TextView;
	/** tab页对应的View */
	private List pageViews;
	/** cursor */
	ImageView cursorView;
	/** cursor图片宽度 */
	int cursorWidth;
	/** cursor偏移量 */
	int cursorOffset = 0;
	/** viewPager当前页 */
	int currentPage = 0;
	private Context context = this;
	/** 是否注册接收广播 */
	private boolean receiverRegistered;
	/**
	 * Built with this activity; setReceiverRegistered records when it is registered, so onDestroy
	 * only unregisters it then.
	 */
	private BroadcastReceiver registerResultReceiver =new ActivityRegisterReceiver(this);
	/** 提示对话框 */
	public AlertDialog alertDialog;
	/** 卡号编辑框 */
	private EditText cardNumEditText;
	/** 卡密码编辑框 */
	private EditText cardPwdEditText;
	/** 忘记密码按钮 */
	private Button forgetPasswordButton;

	/** 卡密登陆——电话号码编辑框 */
	private EditText phoneEditText;
	/** 卡密登陆——密码编辑框 */
	private EditText passwordEditText;
	/** 卡密登陆——卡号 */
	private String cardNo;
	/** 卡密登陆——卡密 */
	private String cardPwd;
	/** 语音验证toggle */
	private ToggleButton voiceConfirmToggle;
	/** 注册按钮 */
	private Button registerButton;
	/** 用户协议链接 */
	private TextView agreementTextView;
	/** 卡密登陆——viewPager第一页 */
	private View cardView;
	/** 卡密登陆——viewPager第二页 */
	private View voiceView;
	/** 卡密登陆——viewPager第三页 */
	private View quickView;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);	
		// 初始化标题
        initTitleNavBar();
        showLeftText();
        // 设置标题文字
        title_back_rightText.setText("注册");
		// The order matters. initCursor must run before initViewPager, because the page-change
		// listener created there reads cursorOffset and cursorWidth once in its constructor.
		// initViewPager must run before the card and voice setup, which look up views inside the
		// pages it inflates.
		initCursor();
		initTabs();
		initViewPager();
		initCardViews();
		initVoiceViews();
	};// end-oncreate

	/* 供外部监听器访问的方法 */
	public static ViewPager getViewPager(ActivityRegister register)
	{
		return register.viewPager;
	}

	public static void callPhoneFrom(ActivityRegister register, String num)
	{
		register.callPhone(num);
	}

	public static void setReceiverRegistered(ActivityRegister register, boolean registered)
	{
		register.receiverRegistered = registered;
	}

	public static void showProgressFrom(ActivityRegister register, String msg)
	{
		register.loadProgressDialog(msg);
	}

	public static EditText getPhoneEditText(ActivityRegister register)
	{
		return register.phoneEditText;
	}

	public static ToggleButton getVoiceToggle(ActivityRegister register)
	{
		return register.voiceConfirmToggle;
	}

	public static Context getContext(ActivityRegister register)
	{
		return register.context;
	}

	public static void showNumberWarningFrom(ActivityRegister register)
	{
		register.showNumberWarning();
	}

	public static BroadcastReceiver getRegisterResultReceiver(ActivityRegister register)
	{
		return register.registerResultReceiver;
	}

	public static void registerByCardFrom(ActivityRegister register)
	{
		register.registerByCard();
	}

	/* 关于三个界面tab的处理 */
	/** 初始化右滑动标签 */
	private void initCursor()
	{
		this.cursorView = (ImageView) this.findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.green_tab_banner).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor within the first of three equal tabs. For example, a 1080 px screen
		// and a 120 px image give (360 - 120) / 2 = 120 px.
		cursorOffset = (screenW / 3 - cursorWidth) / 2;// 图片偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);// 将图片初始位置设置为分界线的中点
		this.cursorView.setImageMatrix(matrix);
	}
	/** 初始化tab页导航 */
	private void initTabs() 
	{
		this.tab1TextView = (TextView) this.findViewById(R.id.text1);
		this.tab2TextView = (TextView) this.findViewById(R.id.text2);
		this.tab3TextView = (TextView) this.findViewById(R.id.text3);
		// Indexes 0 to 2 match the order in which the pages are added in initViewPager.
		tab1TextView.setOnClickListener(new RegisterPageClickListener(this, 0));
		tab2TextView.setOnClickListener(new RegisterPageClickListener(this, 1));
		tab3TextView.setOnClickListener(new RegisterPageClickListener(this, 2));
	}
	/** 初始化viewPager */
	private void initViewPager() 
	{
		this.viewPager = (ViewPager) this.findViewById(R.id.vPager);
		this.pageViews = new ArrayList();
		LayoutInflater inflater = this.getLayoutInflater();
		// Pages are inflated without a parent because ViewListPagerAdapter attaches and detaches
		// them itself; their order in the list is their page index.
		cardView = inflater.inflate(R.layout.activity_register_card, null);// 获取对应界面对象
		voiceView = inflater.inflate(R.layout.activity_register_voice, null);
		quickView = inflater.inflate(R.layout.activity_register_quick, null);
		pageViews.add(cardView);
		pageViews.add(voiceView);
		pageViews.add(quickView);
		viewPager.setAdapter(new ViewListPagerAdapter(this, pageViews));
		// Starting at page 0 matches currentPage's initial value, which the page-change listener
		// uses as the animation's start.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new RegisterPageChangeListener(this));
	}
	public void initCardViews() 
	{
		// All registration inputs live on the first page, cardView, so this needs initViewPager to
		// have run.
		this.phoneEditText = (EditText) cardView.findViewById(R.id.txtRegisterTel);
		this.passwordEditText = (EditText) cardView.findViewById(R.id.txtRegisterPwd);
		this.cardNumEditText = (EditText) cardView.findViewById(R.id.registerCardNum);
		this.cardPwdEditText = (EditText) cardView.findViewById(R.id.registerCardPwd);
		this.voiceConfirmToggle = (ToggleButton) cardView.findViewById(R.id.btn_register_voice_confirm);
		this.agreementTextView = (TextView) cardView.findViewById(R.id.txtAgreement);
		this.registerButton = (Button) cardView.findViewById(R.id.btnRegister);

		phoneEditText.addTextChangedListener(new RegisterPhoneTextWatcher(this));
		passwordEditText.addTextChangedListener(new RegisterTextFilterWatcher(this,passwordEditText));
		voiceConfirmToggle.setOnCheckedChangeListener(new RegisterCheckboxListener(this));
		this.agreementTextView.setOnClickListener(new RegisterTermsClickListener(this));
		this.registerButton.setOnClickListener(new RegisterActionClickListener(this));
	}// end-initCardViews()
	/** 初始化语音注册界面 */
	public void initVoiceViews() 
	{
		this.forgetPasswordButton = (Button) voiceView.findViewById(R.id.forgetpassword);
		forgetPasswordButton.setOnClickListener(new RegisterStartClickListener(this));
	}// end-initVoiceViews

	/** 拨打电话 */
	private void callPhone(String num)
	{
		// Null or empty numbers are ignored; otherwise a direct CALL intent with a tel: URI is
		// started.
		if (num != null && num.length() > 0)
		{
			Uri uri = Uri.parse("tel:" + num);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL");
			intent.setData(uri);
			startActivity(intent);
		}
	}// end-callPhone

	/**
	 * 过滤掉非法字符
	 * 
	 * @param str
	 * @return
	 */
	public static String stripNonAlphanumeric(String str) 
	{
		// Removes every character outside ASCII letters and digits, e.g. "ab c-12!" becomes
		// "abc12". Since spaces are already gone, the trim has nothing left to remove.
		String REGEX = "[^a-zA-Z0-9]";
		Pattern p = Pattern.compile(REGEX);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	// 验证
	public boolean validateInput() 
	{
		// Spaces are removed from the phone and the password is lowercased, the same way
		// registerByCard reads them.
		String phoneNumberString = phoneEditText.getText().toString().replaceAll(" ", ""); // 手机号
		String passwordString = passwordEditText.getText().toString().toLowerCase(); // 密码
		cardNo = cardNumEditText.getText().toString().trim();// 卡号
		cardPwd = cardPwdEditText.getText().toString().trim();// 卡密
		// Checks run in order and stop at the first failure, each with its own toast: all four
		// fields filled, phone exactly 11 characters, password at least 6, network available,
		// voice confirmation ticked. The card number and card password are kept in fields here for
		// registerByCard.
		if (phoneNumberString.length() == 0 || passwordString.length() == 0 || cardNo.length() == 0 || cardPwd.length() == 0) 
		{
			Toast.makeText(getApplicationContext(), "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 验证输入正确性
		if (phoneNumberString.length() != 11 && phoneNumberString.length() != 0) 
		{
			Toast.makeText(getApplicationContext(), "输入号码有误", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (passwordString.length() < 6 && passwordString.length() > 0) 
		{
			Toast.makeText(getApplicationContext(), "密码长度6位以上", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!NetworkUtil.isNetworkAvailable(context))
		{
			Toast.makeText(getApplicationContext(), "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!voiceConfirmToggle.isChecked()) 
		{
			Toast.makeText(getApplicationContext(), "请勾选语音验证", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}// end-validateInput
	
	/** 卡密注册 */
	private void registerByCard() 
	{
		String phoneNumberString = phoneEditText.getText().toString().replaceAll(" ", ""); // 手机号
		String passwordString = passwordEditText.getText().toString().toLowerCase(); // 密码
		// sn is the phone plus the current time in tenths of a second, e.g. 13800000000 at 1234567
		// ms gives 13800000000_12345.
		String sn = phoneNumberString + "_" + (System.currentTimeMillis() / 100);
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.card_reg");
		// Only the MD5 of the lowercased password is sent. The card number and card password come
		// from the last validateInput call.
		bundle.putString("password", EncrypMD5.getInstance().encryptByMD5(passwordString).toString());
		bundle.putString("sn", sn);
		bundle.putString("phone", phoneNumberString);
		bundle.putString("cardno", cardNo);
		bundle.putString("cardpasswd", cardPwd);
		bundle.putString("agentid",
				PrefsHelper.getStringPref(context,PrefsHelper.agentIdKey));
		
		// Replaces any earlier kcBroadcastReceiver with one filtered on com.kc.card_reg. It is
		// registered before the service starts, so handleKcBroadcast receives the reply.
		this.unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.card_reg");
		this.kcBroadcastReceiver = new KcBroadcastReceiver(this); // 动态注册自定义接收器
		this.registerReceiver(kcBroadcastReceiver, intentFilter);
		// 启动对应后台服务，接收外界消息
		Intent intent = new Intent(context, KcCoreService.class);
		intent.putExtras(bundle);
		this.startService(intent);
	}// end-registerByCard
	
	/** 提示确认拨号 */
	private void showNumberWarning() 
	{
		// The confirmation dialog appears only after validateInput passes; what OK does is up to
		// RegisterDialogClickListener.
		if (this.validateInput()) {
			this.showDialog("温馨提示", "请使用本机号码，注册免费通话。非本机号注册，无法使用！请再次确认号码是否有误。",
					new RegisterDialogClickListener(this));
		}
	}// end-showNumberWarning
	
	/** 弹出对话框 */
	public void showDialog(String title, String msg,
			DialogInterface.OnClickListener listener) 
	{
		// Built on the register button's context. A null listener, as in the error dialogs, makes
		// OK simply close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(registerButton.getContext());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton("取消", null);// 监听器不需要取消事件，直接返回
		alertDialog = builder.create();
		alertDialog.show();
	}// end-showDialog

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) 
	{
		super.handleKcBroadcast(context, intent);
		// Closed before parsing, so the progress dialog goes away on every outcome.
		this.dismissProgressDialog();
		String message = intent.getStringExtra("msg");
		try 
		{
			JSONObject object = new JSONObject(message);
			String status = object.getString("status");
			// On status 1, the phone (spaces removed) and the password as typed are saved as the
			// current user. KC2011 is then started with isRegister true, and this screen finishes.
			if (status.equals("1")) 
			{	
				Log.v("etNumber", phoneEditText.getText().toString());
				PrefsHelper.putStringPref(ActivityRegister.this.context, PrefsHelper.userPhoneKey, phoneEditText.getText().toString().replace(" ", ""));
				PrefsHelper.putStringPref(ActivityRegister.this.context, PrefsHelper.userPwdKey, passwordEditText.getText().toString());
				Intent mainIntent = new Intent(ActivityRegister.this.context, KC2011.class);
				mainIntent.putExtra("isRegister", true);
				startActivity(mainIntent);
				this.finish();
			}
			else 
			{
				// On any other status, both password fields are cleared and the server's msg is
				// shown. A parse error or missing key shows a generic failure dialog instead.
				passwordEditText.setText("");
				cardPwdEditText.setText("");
				String errtip = object.getString("msg");
				this.showDialog("注册提示", errtip, null);
			}// end-else
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			this.showDialog("注册提示", "注册失败，请稍后再试！", null);
		}
	}// end-handleKcBroadcast
	
	@Override
	protected void onDestroy() 
	{
		// Unregisters only when setReceiverRegistered recorded a registration, since unregistering
		// an unregistered receiver throws.
		if (registerResultReceiver != null && receiverRegistered) 
		{
			this.unregisterReceiver(registerResultReceiver);
		}// end-if
		super.onDestroy();
	}
}// end-class
