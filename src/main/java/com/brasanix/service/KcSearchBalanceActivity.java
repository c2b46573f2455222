/*
 * Balance screen that asks for the account balance as soon as it opens and shows the balance,
 * validity, VIP expiry and monthly packages. queryBalance shows a progress dialog and sends a
 * search_balance request with the stored phone; sendSearchRequest registers a receiver for the
 * same action and starts KcCoreService. handleKcBroadcast turns the JSON reply into a Bundle,
 * flattening each package into index-suffixed keys, and posts it to mBaseHandler.
 * handleBaseMessage fills the views on what 0, or clears them and shows a toast on what 1. The
 * config.properties asset switches control the VIP row and how package time is shown.
 */
package com.brasanix.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.AppConfig;
import com.fendatra.AutoLoginRechargeListener;
import com.fendatra.BillClickListener;
import com.fendatra.JsonArrayResult;
import com.fendatra.JsonResult;
import com.fendatra.KcUtil;
import com.fendatra.LogUtil;
import com.fendatra.MealItemClickListener;
import com.fendatra.PrefsHelper;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class KcSearchBalanceActivity extends KcBaseActivity {

	private TextView balanceView;

	private TextView balanceInfoView;

	private TextView validityView;

	private TextView accountView;
	private TextView vipValidityView;

	private Button checkListButton;

	private Button rechargeButton;

	private LinearLayout monthlyPackageLayout;

	private TextView monthlyPackageInfoView;
	
	private TextView favourateInfoView;
	
	private LinearLayout favourateInfoLayout;
	
	private LinearLayout vipLayout;
	
	private LinearLayout vipVirtualLayout;

	/**
	 * Null until sendSearchRequest runs; handleKcBroadcast subtracts it inside its try block.
	 */
	private Long startTime;
	Context activityContext = this;

	public static Context getContext(KcSearchBalanceActivity activity) {
		return activity.mContext;
	}

	/**
	 * Both button listeners are constructed with this activity when the instance is created,
	 * before initViews attaches them.
	 */
	private View.OnClickListener checkListListener = new BillClickListener(this);

	private View.OnClickListener rechargeListener = new AutoLoginRechargeListener(this);

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		balanceView = (TextView) findViewById(R.id.balance);
		balanceInfoView = (TextView) findViewById(R.id.balanceinfo);
		validityView = (TextView) findViewById(R.id.validity);
		accountView = (TextView) findViewById(R.id.account);
		vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
		// If reading the asset fails, vip stays empty and the VIP row is hidden; if the file loads
		// but has no vip key, the default "yes" shows it.
		String vip = "";
		try {
			Properties prop = new Properties();
			// The stream is closed by try-with-resources even when load throws, and the outer
			// catch then only prints the error.
			try (InputStream in = getAssets().open("config.properties")) {
				prop.load(in);
			}
			vip = prop.getProperty("vip", "yes");
			prop.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		vipValidityView = (TextView) findViewById(R.id.vip_validity);

		if (vip.equals("yes"))
			vipLayout.setVisibility(View.VISIBLE);
		else
			vipLayout.setVisibility(View.GONE);

		monthlyPackageLayout = (LinearLayout) findViewById(R.id.bytc);
		monthlyPackageInfoView = (TextView) findViewById(R.id.bytc_info);
		
		vipVirtualLayout = (LinearLayout) findViewById(R.id.vip_virtual_line);

		rechargeButton = (Button) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(rechargeListener);

		checkListButton = (Button) findViewById(R.id.check_list);
		checkListButton.setOnClickListener(checkListListener);
		
		favourateInfoView = (TextView) findViewById(R.id.favourate_info);
		favourateInfoLayout = (LinearLayout) findViewById(R.id.favourate_info_layout);
		String favourateInfo = KcUtil.getFavourableInfo(mContext);
		// An empty offer text hides the whole row, while a null result takes the else branch.
		if ("".equals(favourateInfo)) {
			favourateInfoView.setText("");
			favourateInfoLayout.setVisibility(View.GONE);
		} else {
			favourateInfoView.setText(favourateInfo);
			favourateInfoLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Static helpers give code outside the class access to the login check and the toast helper.
	 */
	public static boolean checkLogin(KcSearchBalanceActivity activity, int promptId) {
		return activity.isLogin(promptId);
	}

	public static ToastHelper getToast(KcSearchBalanceActivity activity) {
		return activity.mToast;
	}

	private void queryBalance() {
		loadProgressDialog("正在查询中，请稍候...");
		Bundle b = new Bundle();
		b.putString("action", "com.kc.logic.search_balance");
		// The phone sent with the request is the stored jkey_userphone preference, not anything
		// the user types on this screen.
		b.putString("phone",
				PrefsHelper.getStringPref(mContext, "jkey_userphone"));
		sendSearchRequest(b);
	}

	/**
	 * Used on failure; it clears the four text fields but leaves the package summary and offer row
	 * as they were.
	 */
	private void clearFields() {
		balanceView.setText("");
		validityView.setText("");
		accountView.setText("");
		vipValidityView.setText("");
	}

	public void sendSearchRequest(Bundle bundle) {
		// Called before a new receiver is assigned to kcBroadcastReceiver, so the previous
		// instance in that field is handled before the field is overwritten.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.search_balance");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
		startTime = System.currentTimeMillis();
		// Start time is logged in seconds; the reply handler later logs the gap in milliseconds.
		AppConfig.logEvent(1071, startTime / 1000);
	}

	@Override
	protected void handleBaseMessage(Message msg) {

		super.handleBaseMessage(msg);

		switch (msg.what) {
		// Success path. The account comes from preferences and the VIP expiry from the
		// VipValidtime preference, while balance and validity come from the reply bundle.
		case 0:
			dismissProgressDialog();
			Bundle data = msg.getData();
			String account = PrefsHelper.getStringPref(mContext,
					"jkey_userphone");
			accountView.setText(account);
			balanceView.setText(msg.getData().getString("balance") + "元");
			validityView.setText(msg.getData().getString("valid_date"));
			String vipExpireDate = PrefsHelper.getStringPref(mContext,
					"VipValidtime");
			// An empty stored expiry shows the not-yet-opened text instead of a date.
			if (vipExpireDate.length() == 0) {
				vipValidityView.setText("尚未开通");
			} else {
				vipValidityView.setText(vipExpireDate);
			}
			// Stays empty if the asset cannot be read, which sends every package below down the
			// non-minute branches; a loaded file with no minute_switch key defaults to "yes".
			String minuteSwitch = "";
			try {
				Properties prop = new Properties();
				try (InputStream in = getAssets().open("config.properties")) {
					prop.load(in);
				}
				minuteSwitch = prop.getProperty("minute_switch", "yes");
				prop.clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Bundle.getInt returns 0 for a missing key, so a reply without packages skips the
			// loop.
			int packageNumber = data.getInt("packageNumber");

			ArrayList<String> nameData = new ArrayList<String>();
			ArrayList<String> infoData = new ArrayList<String>();
			int i = 0;
			// For each index i, the loop reads the keys written by handleKcBroadcast with i
			// appended. For example, with packageNumber 2 and the minute switch on, the summary
			// shows call_time0 minutes and both lists get two entries of three lines each.
			while (i < packageNumber) {
				// 在显示部分显示第一个包月
				if (i == 0) {
					monthlyPackageLayout.setVisibility(View.VISIBLE);
					vipVirtualLayout.setVisibility(View.VISIBLE);

					if (minuteSwitch.equals("yes")) {
						monthlyPackageInfoView.setText("剩余:"
								+ data.getString("call_time" + i) + "分钟");
					} else {
						monthlyPackageInfoView.setText(data.getString("packagename"
								+ i));
					}
				}
				nameData.add(data.getString("packagename" + i));
				if (minuteSwitch.equals("yes")) {

					infoData
							.add("开始时间:"
									+ data.getString("eff_time" + i)
									+ "\n"
									+ "到期时间:"
									+ data.getString("exp_time" + i)
									+ "\n"
									+ "剩余时长:"
									+ data.getString("call_time" + i)
									+ "分钟");
				} else {
					infoData.add("开始时间:"
							+ data.getString("eff_time" + i) + "\n"
							+ "到期时间:"
							+ data.getString("exp_time" + i));
				}
				i++;
			}

			// The click listener is attached only when at least one package was read, so with none
			// the summary row keeps its layout state and gets no listener.
			if (i > 0) {
				monthlyPackageLayout.setOnClickListener(new MealItemClickListener(this,
						"包月信息", nameData, infoData));
			}

			break;
		// Failure path: clears the fields and shows the reply's msg text, or the fallback text set
		// in handleKcBroadcast.
		case 1:
			dismissProgressDialog();
			clearFields();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;

		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		String response = intent.getStringExtra("msg");
		LogUtil.info("KcSearchBalanceActivity", response);
		// On success m.what is never assigned, so this path relies on a freshly obtained message
		// having what 0, which selects the success case.
		android.os.Message m = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();

		try {
			AppConfig.logEvent(2072,
					System.currentTimeMillis() - startTime);
			JsonResult json = new JsonResult(response);
			String status = json.getString("status");
			String msg = json.getString("msg");
			LogUtil.info("KcSearchBalanceActivity", status);
			// The dialog is dismissed only after status and msg are read; if parsing throws first,
			// the what-1 handler dismisses it.
			dismissProgressDialog();
			// A status of "1" is the only success value; anything else forwards the server's msg
			// with what 1.
			if (status.equals("1")) {

				String type = json.getString("type");
				type.equals("0");
				LogUtil.info("KcSearchBalanceActivity", "查询结果:"
						+ "money=" + json.getString("money") + ",type="
						+ type + ",monthday="
						+ json.getString("monthday") + ",validate="
						+ json.getString("validate"));
				b.putString("balance", json.getString("money"));
				b.putString("valid_date", json.getString("validate"));
				// 包月套餐
				JsonArrayResult packages = json.getArray("packagelist");
				// A missing packagelist counts as zero packages instead of failing.
				int packageNumber = packages == null ? 0 : packages.size();
				b.putInt("packageNumber", packageNumber);
				// Each package is flattened into four keys ending in its index, such as
				// packagename0 and eff_time0, because handleBaseMessage reads them back under
				// those same names.
				for (int i = 0; i < packageNumber; i++) {
					JsonResult pack = (JsonResult) packages.get(i);
					b.putString("packagename" + i, pack.getString("packagename"));
					b.putString("eff_time" + i, pack.getString("eff_time"));
					b.putString("exp_time" + i, pack.getString("exp_time"));
					b.putString("call_time" + i, pack.getString("call_time"));
				}
			} else {
				b.putString("msg", msg);
				m.what = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			b.putString("msg", "服务器繁忙，请稍后再试！");
			m.what = 1;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_check_money);
		initTitleNavBar();
		title_back_rightText.setText("查询余额");
		showLeftText();
		// initViews must come before queryBalance, because the reply handler writes into the view
		// fields it assigns.
		initViews();

		queryBalance();
		KcApplication.getInstance().addActivity(this);
	}

}
