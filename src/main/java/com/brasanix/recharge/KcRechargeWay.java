/*
 * Runs the recharge payment screen: it reads the package id, price and name from the launching
 * intent, and a click on the package layout goes to RechargePayClickListener. requestRecharge
 * registers a receiver for the given action and posts the order parameters to /api/paytype.php.
 * handleKcBroadcast parses the server reply and forwards it to mBaseHandler as message 3 (go on to
 * pay) or 4 (show error). Message 3 drives signAndPay, which builds the quoted key=value order
 * string, RSA-signs it and starts AlipayPayRunnable on a new thread, while message 1 turns a
 * payment result string into a toast. orderId is set from the server reply and read by
 * buildOrderInfo, so signing has to follow a successful reply.
 */
package com.brasanix.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.KcBaseLibActivity.KcBroadcastReceiver;
import com.fendatra.AlipayPayRunnable;
import com.fendatra.BaseHandler;
import com.fendatra.JsonResult;
import com.fendatra.PayResult;
import com.fendatra.PrefsHelper;
import com.fendatra.RechargePayClickListener;
import com.fendatra.RsaSigner;
import com.quadalor.base.KcCoreService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class KcRechargeWay extends KcBaseActivity {
	private LinearLayout payPackageLayout;
	/**
	 * The activity itself, used as the context for preference reads and toasts.
	 */
	private Context activityContext = this;
	private TextView numberView;// 号码
	private TextView moneyView;
	private String packageId = null;
	private String price = null;
	private String packageName = null;

	private View.OnClickListener payClickListener = new RechargePayClickListener(this);

	/**
	 * Empty until a successful server reply sets it in handleKcBroadcast; buildOrderInfo sends it
	 * as out_trade_no.
	 */
	private String orderId = "";

	/**
	 * Static accessor that lets helper classes outside this activity reach its private handler and
	 * post messages to it.
	 */
	public static BaseHandler getBaseHandler(KcRechargeWay way) {
		return way.mBaseHandler;
	}

	private void initViews() {
		numberView = (TextView) findViewById(R.id.txtNumber);
		moneyView = (TextView) findViewById(R.id.txtMoney);
		payPackageLayout = (LinearLayout) findViewById(R.id.alipay_package_layout);
		payPackageLayout.setOnClickListener(payClickListener);
		Intent intent = getIntent();
		packageId = intent.getStringExtra("id");
		price = intent.getStringExtra("price");
		packageName = intent.getStringExtra("name");
		// Null id and price extras become empty strings before they go into the request;
		// packageName gets no such default and may stay null.
		if (packageId == null) {
			packageId = "";
		}
		if (price == null) {
			price = "";
		}

		numberView.setText(PrefsHelper.getStringPref(activityContext,
				PrefsHelper.userPhoneKey));
		// The price label is set only when the extra exists, with the yuan suffix appended, e.g.
		// "30" shows 30元.
		if (intent != null && intent.getStringExtra("price") != null) {
			moneyView.setText(getIntent().getStringExtra("price") + "元");
		}

	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo(String partner, String account, String subject,
			String body, String price, String callbackUrl) {
		// Each value is wrapped in double quotes and pairs are joined with &, giving for example
		// partner="P"&seller_id="A"&out_trade_no="..." followed by the fixed pairs below.
		String orderInfo = "partner=" + "\"" + partner + "\"";

		orderInfo += "&seller_id=" + "\"" + account + "\"";

		orderInfo += "&out_trade_no=" + "\"" + getOrderId() + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + callbackUrl + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后跳转页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	public void requestRecharge(String payType, String actionKey) {
		loadProgressDialog("正在提交请求,请稍候...");// 显示等待对话框
		// Any earlier receiver is removed before a new one is made for actionKey, so repeated
		// requests do not leave several receivers answering the same reply.
		unregisterKcBroadcast();
		IntentFilter intentActionFilter = new IntentFilter();
		intentActionFilter.addAction(actionKey);
		kcBroadcastReceiver = new KcBroadcastReceiver(KcRechargeWay.this);
		registerReceiver(kcBroadcastReceiver, intentActionFilter);

		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("phone", PrefsHelper.getStringPref(activityContext,
				PrefsHelper.userPhoneKey));
		params.put("paytype", payType);
		params.put("paypackid", packageId);
		// The sign value is the current time in tenths of a second as a decimal string, e.g. 12345
		// ms gives "123".
		String time = System.currentTimeMillis() / 100 + "";
		params.put("sign", time);
		params.put("price", price);// 充值金额
		params.put("ppname", packageName);// 商品描述

		params.put("cardno", "12345678912345678");
		params.put("cardpasswd", "123456789123456789");

		// handleKcBroadcast only acts on the action com.kc.logic.rechargealipay, so only that
		// actionKey leads on to payment.
		KcCoreService.postWithDefaults(params, actionKey,
				activityContext, "/api/paytype.php");

	}

	/**
	 * sign the order info and start the payment. 对订单信息进行签名并发起支付
	 */
	public void signAndPay(String partner, String account, String subject,
			String body, String price, String privatekey, String callbackUrl) {
		// 订单
		String orderInfo = buildOrderInfo(partner, account, subject, body, price,
				callbackUrl);

		// 对订单做RSA签名
		String sign = signContent(orderInfo, privatekey);
		// Only the signature is URL-encoded; if UTF-8 were rejected, the raw signature would be
		// sent unchanged.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// payInfo is the order info followed by &sign="..."&sign_type="RSA"; the payment call runs
		// on its own thread so the UI thread is not blocked.
		Runnable payRunnable = new AlipayPayRunnable(KcRechargeWay.this, payInfo);

		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * get the sign type we use.
	 * 
	 */
	public String getSignType() {
		// Already in key="value" form, so signAndPay appends it after an & with no extra quoting.
		return "sign_type=\"RSA\"";
	}

	/**
	 * sign the order info.
	 * 
	 */
	public String signContent(String content, String privateKey) {
		String sign = RsaSigner.sign(content, privateKey);
		return sign;
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 1: {
			// msg.obj must be the result String; the parsed status picks one of three toasts: 9000
			// success, 8000 result being confirmed, and anything else, including a null status,
			// failure.
			PayResult payResult = new PayResult((String) msg.obj);
			// 解析支付结果
			payResult.parse();

			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activityContext, "支付成功",
						Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(activityContext, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(activityContext, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// Message 2 shows its object as a check result, with no further handling.
		case 2: {
			Toast.makeText(activityContext, "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 3: {
			try {
				// Closes the dialog opened by requestRecharge; any exception while signing or
				// starting payment is only printed, and no toast follows.
				dismissProgressDialog();
				String callbackurl = msg.getData().getString("callbackurl");
				String account = msg.getData().getString("account");
				String partner = msg.getData().getString("partner");
				String privatekey = msg.getData().getString("privatekey");
				// The subject is fixed to 充值 and the body is the package name; the price is the
				// intent's value, not one from the server reply.
				signAndPay(partner, account, "充值", packageName, price, privatekey,
						callbackurl);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 4: {
			// Message 4 closes the dialog and shows the reply's msg text, or the fixed retry text
			// set when the reply could not be parsed.
			dismissProgressDialog();
			String message = msg.getData().getString("msg");
			mToast.show(message, Toast.LENGTH_SHORT);
			break;
		}

		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String action = intent.getAction();
		String response = intent.getStringExtra("msg");
		// An obtained message starts with what 0, so a reply whose status is not "1" is sent with
		// what 0, which handleBaseMessage here has no case for.
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();

		if (action.equals("com.kc.logic.rechargealipay")) {
			try {
				JsonResult jsonresult = new JsonResult(response);
				String status = jsonresult.getString("status");
				jsonresult.getString("msg");
				data.putString("msg", jsonresult.getString("msg"));
				// 请求成功
				if ("1".equals(status)) {
					// orderId is stored before message 3 is posted, so buildOrderInfo, run later
					// from the handler, reads this order number.
					orderId = jsonresult.getString("orderid");
					data.putString("callbackurl", jsonresult.getString("callbackurl"));
					data.putString("orderid", jsonresult.getString("orderid"));
					data.putString("account", jsonresult.getString("account"));
					data.putString("partner", jsonresult.getString("partner"));
					data.putString("key", jsonresult.getString("key"));
					data.putString("privatekey", jsonresult.getString("privatekey"));

					msg.what = 3;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any parse failure, including a missing field, turns into message 4 with a fixed
				// retry text.
				data.putString("msg", "登录失败，请稍后再试！");
				msg.what = 4;
			}
			msg.setData(data);
			mBaseHandler.sendMessage(msg);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_way);

		// The layout is set before the title bar and views are looked up, and the title bar is
		// initialised before title_back_rightText is used.
		initTitleNavBar();
		title_back_rightText.setText("充值方式");
		showLeftText();
		initViews();

	}

}
