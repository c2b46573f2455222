/*
 * Shows a card-recharge form for the account passed in the launching Intent, sends the card number
 * and password to KcCoreService, and later checks the results of submitted orders. onCreate reads
 * the extras, then initViews sets the field counters, password separators and promotion text from
 * payKind and a config asset. submitRecharge and getOrderResult each build a signed Bundle and
 * start the service after registering a receiver for the matching action. The two broadcast
 * handlers parse the JSON reply and update the pipe-separated order, card and password lists kept
 * in PrefsHelper static fields. The recharge reply is also posted to mBaseHandler, whose
 * handleBaseMessage shows the dialog.
 */
package com.brasanix.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver_toTraceOrder;
import com.fendatra.KcUtil;
import com.fendatra.ReportUtil;
import com.fendatra.DialogBuilder;
import com.fendatra.ChargeSubmitListener;
import com.fendatra.OtherCardNumberWatcher;
import com.fendatra.OtherCardPasswordWatcher;
import com.fendatra.BalanceRefreshTask;
import com.fendatra.OtherFinishOnClickListener;
import com.fendatra.OtherDismissOnClickListener;
import com.fendatra.LogUtil;
import com.fendatra.ToastHelper;
import com.fendatra.SignUtil;
import com.fendatra.PrefsHelper;
import com.fendatra.JsonArrayResult;
import com.fendatra.JsonResultException;
import com.fendatra.JsonResult;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 卡类充值
 */
public class KcRechargeAllOther extends KcBaseActivity{
	
	private TextView accountView, packageInfoView;
	private TextView cardNumberView;// 卡号
	private TextView userLengthView, pwdLengthView;// 卡号长度
	private TextView packInfoView;// 优惠信息
	private TextView separatorView; 
	private final int enabledFlag=1;
	private final int disabledFlag=0;
	private Button chargeButton;// 充值按钮
	private EditText serialInput, pwdInput;// 卡号、卡密码
	
	/**
	 * These fields are overwritten in onCreate from Intent extras, so a missing extra leaves null
	 * rather than "". payKind in particular must be supplied, because initViews calls equals on
	 * it.
	 */
	private String goodsId = "";// 商品id
	private String pakDesc = ""; // 套餐描述
	private String promotionText = ""; // 优惠信息
	private String payTypeDesc = ""; // 支付类型描述
	private String payType = ""; // 支付类型
	private String payKind = ""; // 充值信息
	private String account = ""; // 充值账号
	/**
	 * Filled from outside through setCardNo and setCardPwd. They are read when the request is
	 * built and again when a successful reply is recorded, so they must still hold the submitted
	 * card at that point.
	 */
	private String cardNo = ""; // 卡号
	private String cardPwd = ""; // 卡密码
	/**
	 * initViews replaces pwdSeparators for the payKind values it knows. serialSeparators keeps
	 * these defaults.
	 */
	public int[] serialSeparators = { 4, 9, 14, 19 };// 卡号区域分割线设置
	public int[] pwdSeparators = { 4, 9, 14, 19, 24 };// 密码区域分割线设置
	
	/**
	 * Holds the dialog text. It travels inside the Message bundle and handleBaseMessage reads it
	 * back from there.
	 */
	private String msgString="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait, so a rotation does not recreate the activity while a
		// request is pending.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.kc_charge_other); 
		
		initTitleNavBar();
		showLeftNavaBtn();
		
		Intent intent = getIntent();
		// The extras are read before initViews, which uses account, payKind, pakDesc and
		// promotionText.
		goodsId = intent.getStringExtra("goodsid");
		pakDesc = intent.getStringExtra("mPakDesc");
		payTypeDesc = intent.getStringExtra("mPayTypeDesc");
		payType = intent.getStringExtra("mPayType");
		payKind = intent.getStringExtra("mPayKind");
		promotionText = intent.getStringExtra("mPromotion");
		account = intent.getStringExtra("mAccount");
		
		mTitleTextView.setText(payTypeDesc);
		
		initViews();
		addInputWatchers();
		
		// Adds this activity to the application-wide activity list kept by KcApplication.
		KcApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	public void initViews() {
		accountView = (TextView) findViewById(R.id.user_id);
		packageInfoView = (TextView) findViewById(R.id.charge_info);
		System.out.println("mAcount==============="+account);
		accountView.setText("账号：" + account);
		// When payKind is "708", the package line is hidden; for any other kind it shows pakDesc.
		if(payKind.equals("708")){
			packageInfoView.setVisibility(View.GONE);
		}else{
			packageInfoView.setText("套餐：" + pakDesc);
		}
		cardNumberView=(TextView) findViewById(R.id.card_number_info);//卡号区域
		userLengthView=(TextView) findViewById(R.id.userLength);
		pwdLengthView=(TextView) findViewById(R.id.pwdLength);
		serialInput=(EditText) findViewById(R.id.InputSerialField);
		pwdInput=(EditText) findViewById(R.id.InputPwdField);
		
		// Each known payKind sets the "(typed/max)" counters and the password separator positions.
		// For example, "702" shows 0/15 for the number and 0/19 for the password, with separators
		// at 3, 8, 13, 18 and 23. An unknown kind keeps the layout's counters and the default
		// separators.
		if(payKind.equals("701")){
			userLengthView.setText("");  
			pwdLengthView.setText("");
			pwdSeparators = new int[] { 2, 7, 12, 17,22 };// 密码区域分割线设置
		}else if(payKind.equals("702")){
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/15)"));
			pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
			pwdSeparators = new int[] { 3, 8, 13, 18,23 };// 密码区域分割线设置
		}else if(payKind.equals("703")){
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
			pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/18)"));
			pwdSeparators = new int[] { 4, 9, 14, 19, 24 };// 密码区域分割线设置
		}else if(payKind.equals("708")){
			cardNumberView.setVisibility(View.GONE);
			userLengthView.setVisibility(View.GONE);
			serialInput.setVisibility(View.GONE);
			userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
			pwdSeparators = new int[] { 2, 7, 12, 17, 22 };// 密码区域分割线设置
		}
		
		separatorView = (TextView) findViewById(R.id.ChargeSeparator2);
		packInfoView = (TextView) findViewById(R.id.showpackinfo);
		
		// flag starts as "", so if the asset cannot be read the promotion area is hidden. If the
		// asset loads but lacks the key, the default "yes" shows it.
		String flag = "";
		// 读配置文件 
		try {
			Properties prop = new Properties();
			try (InputStream in = KcRechargeAllOther.this.getAssets().open("config.properties")) {
				prop.load(in);
			}
			flag = prop.getProperty("warmtips_newtimepackage", "yes");
			prop.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (flag.equals("yes")) {//判断优惠信息是否显示开关
				separatorView.setVisibility(View.VISIBLE);
				packInfoView.setVisibility(View.VISIBLE);
				// 显示优惠信息
				// 如果有优惠信息优先显示
				if(promotionText!=null && !"".equals(promotionText)){
					separatorView.setText("温馨提示:"); // 分隔线显示
					packInfoView.setText(promotionText);
				}else{
					String favInfo = KcUtil.getFavourableInfo(mContext);
					ReportUtil.showPromotion(separatorView, packInfoView, favInfo, mContext);
				}
		} else {
			separatorView.setVisibility(View.GONE);
			packInfoView.setVisibility(View.GONE);
		}
		
		chargeButton = (Button) findViewById(R.id.DoChargeButton);
		chargeButton.setOnClickListener(chargeClickListener);	
	}
	
	/** 输入框输入时，计算 卡号、卡密码的长度，重绘分割线 */
	public void addInputWatchers() {
		serialInput.addTextChangedListener(new OtherCardNumberWatcher(this));
		pwdInput.addTextChangedListener(new OtherCardPasswordWatcher(this));
	}
	
	/**
	 * 充值按钮事件
	 */
	private Button.OnClickListener chargeClickListener= new ChargeSubmitListener(this);
	
	private void doNothing(){
		
	}

	/** 查询已提交订单的充值结果 */
	private void getOrderResult() {
		// The id list is read from the persisted "ORDERID" preference, not from the in-memory
		// PrefsHelper.orderIds. It is sent as one pipe-separated string.
		String orderIds = PrefsHelper.getStringPref(mContext, "ORDERID");
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.traceorder");
		// The signature is computed over the account followed by the key string resource, the same
		// scheme submitRecharge uses.
		String sign = SignUtil.sign(account + getResources().getString(R.string.key));
		bundle.putString("uid", account);
		bundle.putString("order_list", orderIds);
		bundle.putString("brandid", getResources().getString(R.string.brandid));
		bundle.putString("sign", sign);
		startTraceOrderService(bundle);
		LogUtil.log("KcRechargeAll", "getOrderResult is in");
	}

	/**
	 * 提交充值请求
	 */
	public void submitRecharge(){
		// cardNo and cardPwd must already be set before this is called. The amount is read from
		// the "price" extra at call time, not at onCreate.
		String key=getResources().getString(R.string.key);
		// 得到签名
		String sign = SignUtil.sign(account+key);
		// 请求发送
		Bundle bundle=new Bundle();
		bundle.putString("action", "com.kc.logic.recharge");
		bundle.putString("src", "55");
		bundle.putString("kcid", account);
		bundle.putString("paytype", payType);//支付类型
		bundle.putString("goodstype", "2");//商品类型
		bundle.putString("paypackid", goodsId);//商品id
		bundle.putString("money", getIntent().getStringExtra("price"));
		bundle.putString("cardno", cardNo);
		bundle.putString("cardpwd", cardPwd);
		bundle.putString("buynum", "0");
		bundle.putString("sign", sign);	
		startRechargeService(bundle);
	}
	
	public void startRechargeService(Bundle bundle) {
		// Any earlier receiver is unregistered first, so repeated submits do not stack receivers.
		// The new receiver is registered before startService, so the reply broadcast cannot arrive
		// unheard.
		unregisterKcBroadcast();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.kc.logic.recharge");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentfilter); // 注册广播
		
		Intent intent = new Intent(KcRechargeAllOther.this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	public void startTraceOrderService(Bundle bundle) {
		// Same pattern as startRechargeService, but it uses the separate trace-order receiver. A
		// recharge and a trace can therefore be awaited at the same time.
		unregisterKcBroadcast_toTraceOrder();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.kc.logic.traceorder");
		traceOrderReceiver = new KcBroadcastReceiver_toTraceOrder();
		registerReceiver(traceOrderReceiver, intentfilter); // 注册广播
		
		Intent intent = new Intent(KcRechargeAllOther.this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}
	

	/** 处理充值请求响应结果 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		LogUtil.log("KcRechargeAll", intent.getAction());
		String response = intent.getStringExtra("msg");
		LogUtil.log("KcRechargeAll", "kcStr=" + response);
		
		// Only the recharge action is handled here. msg.what 1 leads to a dialog that finishes the
		// activity, and 0 leads to one that only dismisses itself.
		if (intent.getAction().equals("com.kc.logic.recharge")) {
			Message msg=mBaseHandler.obtainMessage();
			Bundle bundle=new Bundle();
			LogUtil.log("KcRechargeAll", "ordlist_recharge is in");
			try {
				JsonResult json = new JsonResult(response);
				System.out.println("kcStr==========="+response);
				String result = json.getString("result");
				// On result "0", both inputs are cleared and the balance is refreshed on a new
				// thread. The submitted card and order id are then appended to the pending lists.
				if (result.equals("0")) { // 0正常（充值已正常提交）
					EditText serialEdit = (EditText) findViewById(R.id.InputSerialField);
					serialEdit.setText("");
					EditText pwdEdit = (EditText) findViewById(R.id.InputPwdField);
					pwdEdit.setText("");
					// 充值成功后，刷新用户余额
					new Thread(new BalanceRefreshTask(this)).start();
					
					// Each list is joined with "|". For example, "A" followed by card B becomes
					// "A|B". Ids, cards and passwords are appended together so that position j
					// refers to the same order in each list, which the trace handler relies on.
					if (PrefsHelper.orderCardNos.length() > 0) {
						PrefsHelper.orderCardNos += "|" + cardNo;
					} else {
						PrefsHelper.orderCardNos = cardNo;
					}

					if (PrefsHelper.orderCardPwds.length() > 0) {
						PrefsHelper.orderCardPwds += "|" + cardPwd;
					} else {
						PrefsHelper.orderCardPwds = cardPwd;
					}

					// A missing orderid is caught here, so the lists are still persisted and the
					// success dialog is still shown.
					try {
						/** 返回订单号列表数组 */
						if (PrefsHelper.orderIds.length() > 0) {
							PrefsHelper.orderIds += "|" + json.getString("orderid");
						} else {
							PrefsHelper.orderIds = json.getString("orderid");
						}
					} catch (JsonResultException e1) {
						e1.printStackTrace();
					}

					// The lists are persisted under ORDERID, ORDERCARD and ORDERPWD.
					// getOrderResult later reads ORDERID back.
					PrefsHelper.putStringPref(mContext, "ORDERID", PrefsHelper.orderIds);
					PrefsHelper.putStringPref(mContext, "ORDERCARD", PrefsHelper.orderCardNos);
					PrefsHelper.putStringPref(mContext, "ORDERPWD", PrefsHelper.orderCardPwds);
					PrefsHelper.ordersSubmitted = true;
					PrefsHelper.ordersSubmitTime = System.currentTimeMillis();
					this.msgString = "订单已经提交，2分钟后将返回充值结果提示，您可以查询余额确认金额！"; 
					msg.what=1;
					
				}else{
					// On "-99" the progress dialog is closed at once. handleBaseMessage closes it
					// again for every result.
					if(result.equals("-99")){
						dismissProgressDialog();
					}
					// The server's reason replaces msgString only when it is non-null; otherwise
					// the previous text is shown.
					String resultMsg = json.getString("reason");
					if (resultMsg != null){
						this.msgString = resultMsg;
						LogUtil.log("KcRechargeAll", "msgString = "
								+ this.msgString);
						System.out.println("msgString=========="+this.msgString);
					}
					msg.what=0;
				}	
			} catch (Exception e) {
				e.printStackTrace();
				this.msgString = "请求失败，请稍后再试！！"; 
				msg.what=0;
			}
			bundle.putString("msgString", this.msgString);
			msg.setData(bundle);
			mBaseHandler.sendMessage(msg);			
		}
	}
	
	/** 处理重查订单响应 */
	@Override
	protected void handleKcBroadcast_toTraceOrder(Context context, Intent intent) {
		super.handleKcBroadcast_toTraceOrder(context, intent);
		String response = intent.getStringExtra("msg");

		if (intent.getAction().equals("com.kc.logic.traceorder")) {
			LogUtil.log("KcRechargeAll", "else is in");
			/** 查询订单号列表数组 **/
			String[] ordIdArray = PrefsHelper.orderIds.split("\\|");
			/** 查询卡号列表数组 **/
			String[] cardArray = PrefsHelper.orderCardNos.split("\\|");
			/** 查询卡号密码列表数组 **/
			String[] pwdArray = PrefsHelper.orderCardPwds.split("\\|");
			LogUtil.log("KcRechargeAll", "提交订单个数" + ordIdArray.length + "保存的订单号"
					+ PrefsHelper.orderIds);

			try {
				JsonResult traceResult = new JsonResult(response);

				LogUtil.log("KcRechargeAll", "kcord=" + traceResult);
				
				try {
					JsonArrayResult orderArray = traceResult.getArray("order_list");
					// The pending lists are rebuilt only when order_list is present. They then
					// keep just the returned orders whose res is 1, so a saved order missing from
					// the reply is dropped.
					if (orderArray != null) {
						PrefsHelper.orderIds = "";
						PrefsHelper.orderCardNos = "";
						PrefsHelper.orderCardPwds = "";
						LogUtil.log("KcRechargeAll", "order_list=" + orderArray);
						LogUtil.log("KcRechargeAll", "返回订单个数" + orderArray.length());
						traceResult.get("result");
						int ordLen = orderArray.length();
						// Each returned order is matched against every saved id. The matching
						// index j selects the card and password from the same positions in their
						// arrays.
						for (int i = 0; i < ordLen; i++) {
							JsonResult order = (JsonResult) orderArray
									.get(i);
							// A null entry ends the scan, so later orders in the reply are left
							// out of every list.
							if (order == null)
								break;
							for (int j = 0; j < ordIdArray.length; j++) {
								LogUtil.log("KcRechargeAll",
										"mJSONObject2.get(orderid)"
												+ order.get("orderid"));
								if (order.get("orderid")
										.equals(ordIdArray[j])) {
									LogUtil.log("KcRechargeAll",
											"mJSONObject2.getIntres"
													+ order.getInt("res"));
									// res 1 means the order is still pending: its id, card and
									// password are re-appended and persisted again. res 0 means
									// success, and any other value means failure.
									switch (order.getInt("res")) {
									case 1:
										if (PrefsHelper.orderIds
												.length() > 0) {
											PrefsHelper.orderIds += "|"
													+ ordIdArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERID",
													PrefsHelper.orderIds);
										} else {
											PrefsHelper.orderIds = ordIdArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERID",
													PrefsHelper.orderIds);
										}

										if (PrefsHelper.orderCardNos
												.length() > 0) {
											PrefsHelper.orderCardNos += "|"
													+ cardArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERCARD",
													PrefsHelper.orderCardNos);
										} else {
											PrefsHelper.orderCardNos = cardArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERCARD",
													PrefsHelper.orderCardNos);
										}

										if (PrefsHelper.orderCardPwds
												.length() > 0) {
											PrefsHelper.orderCardPwds += "|"
													+ pwdArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERPWD",
													PrefsHelper.orderCardPwds);
										} else {
											PrefsHelper.orderCardPwds = pwdArray[j];
											PrefsHelper.putStringPref(
													mContext,
													"ORDERPWD",
													PrefsHelper.orderCardPwds);
										}

										break;

									// The success text embeds the whole accumulated
									// succeededCardNos and succeededCardPwds. After cards A and B
									// succeed, the second line therefore lists "A|B".
									case 0: // 成功
										if (PrefsHelper.succeededCardNos
												.length() > 0) {
											PrefsHelper.succeededCardNos += "|"
													+ cardArray[j];
										} else {
											PrefsHelper.succeededCardNos = cardArray[j];
										}

										if (PrefsHelper.succeededCardPwds
												.length() > 0) {
											PrefsHelper.succeededCardPwds += "|"
													+ pwdArray[j];
										} else {
											PrefsHelper.succeededCardPwds = pwdArray[j];
										}

										if (PrefsHelper.succeededOrdersText
												.length() > 0) {
											PrefsHelper.succeededOrdersText += "\n"
													+ "卡号为:"
													+ PrefsHelper.succeededCardNos
													+ "充值密码:"
													+ PrefsHelper.succeededCardPwds
													+ "\n已经充值成功！";
										} else {
											PrefsHelper.succeededOrdersText = "卡号为:"
													+ PrefsHelper.succeededCardNos
													+ "充值密码:"
													+ PrefsHelper.succeededCardPwds
													+ "\n已经充值成功！";
										}
										break;
									default: // 失败
										// failedCardNo and failedCardPwd keep only the latest
										// failure. failedOrdersText accumulates one block for each
										// failure.
										PrefsHelper.failedCardNo = cardArray[j];
										PrefsHelper.failedCardPwd = pwdArray[j];

										if (PrefsHelper.failedOrdersText
												.length() > 0) {
											PrefsHelper.failedOrdersText += "\n"
													+ "卡号为:"
													+ PrefsHelper.failedCardNo
													+ "\n充值密码:"
													+ PrefsHelper.failedCardPwd
													+ "\n充值失败！";
										} else {
											PrefsHelper.failedOrdersText = "\n卡号为:"
													+ PrefsHelper.failedCardNo
													+ "\n充值密码:"
													+ PrefsHelper.failedCardPwd
													+ "\n充值失败！";
										}
										break;
									}// 订单状态
								}
							}// 循环订单号数组
						}// 循环返回的订单
						// Set only after order_list was processed. A parse error or a missing
						// order_list leaves the state flag unchanged.
						PrefsHelper.orderTraceState = 1;
					} else {
						LogUtil.log("KcRechargeAll", "orderArray为NULL");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JsonResultException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// The text is taken from the message bundle, not from the field set in handleKcBroadcast.
		this.msgString = msg.getData().getString("msgString");
		switch (msg.what) {
		case 0:
			// Both branches close the progress dialog before showing the alert, so the alert is
			// not left behind the spinner.
			dismissProgressDialog();
			new DialogBuilder(mContext)
					.setTitle(getResources().getString(R.string.lb_alter))
					.setMessage(this.msgString)
					.setPositiveButton(getResources().getString(R.string.ok), new OtherDismissOnClickListener(this))
					.create().show();
			break;
		case 1:
			dismissProgressDialog();
			new DialogBuilder(mContext)
					.setTitle(getResources().getString(R.string.lb_alter))
					.setMessage(this.msgString)
					.setPositiveButton(getResources().getString(R.string.ok), new OtherFinishOnClickListener(this))
					.create().show();
			break;

		default:
			break;
		}
	
	}

	// 供外部监听器访问的方法
	public static String getPayKind(KcRechargeAllOther activity) {
		return activity.payKind;
	}

	public static void setCardNo(KcRechargeAllOther activity, String value) {
		activity.cardNo = value;
	}

	public static EditText getSerialInput(KcRechargeAllOther activity) {
		return activity.serialInput;
	}

	public static void setCardPwd(KcRechargeAllOther activity, String value) {
		activity.cardPwd = value;
	}

	public static EditText getPwdInput(KcRechargeAllOther activity) {
		return activity.pwdInput;
	}

	/**
	 * Lets outside listeners open the base class's progress dialog with their own text.
	 */
	public static void showProgress(KcRechargeAllOther activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static String getCardNo(KcRechargeAllOther activity) {
		return activity.cardNo;
	}

	public static ToastHelper getToast(KcRechargeAllOther activity) {
		return activity.mToast;
	}

	public static String getCardPwd(KcRechargeAllOther activity) {
		return activity.cardPwd;
	}

	public static void callDoNothing(KcRechargeAllOther activity) {
		activity.doNothing();
	}

	public static TextView getUserLengthView(KcRechargeAllOther activity) {
		return activity.userLengthView;
	}

	public static TextView getPwdLengthView(KcRechargeAllOther activity) {
		return activity.pwdLengthView;
	}

	/**
	 * Gives outside code a way to start the order-result query, since getOrderResult is private.
	 */
	public static void callGetOrderResult(KcRechargeAllOther activity) {
		activity.getOrderResult();
	}
}
