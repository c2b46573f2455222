package com.brasanix.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.brasanix.service.KcSearchBalanceActivity;
import com.fendatra.DialHelper;
import com.fendatra.KcUtil;
import com.fendatra.NetworkUtil;
import com.fendatra.PackageLayoutClickListener;
import com.fendatra.PrefsHelper;
import com.fendatra.ReportUtil;
import com.fendatra.RechargeListReceiver;
import com.quadalor.base.KcCoreService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 充值类型选择界面
 * 
 */
public class KcRechargePayTypes extends KcBaseActivity {

	// 套餐列表
	private ListView payPackageList;
	// 充值套餐名字
	private TextView packageNameText;
	// 充值套餐标题
	private TextView packageTitleText, chargeInformationText,
			chargeInfoTextView, chargeInfoText;
	// 支付类型Img
	private TextView payTypeImageText;

	private TextView userIdText;

	private TextView chargeTipsText;

	// 上下Button
	private ImageButton upDownButton;

	private LinearLayout packageLayout;
	
	private final int firstColumn = 2;
	private final int secondColumn = 4;
	private String warmTipsFlag = "";
	private String unusedText = "";

	private String userPhone = "";

	private final int maxVisibleItems = 5;
	
	// 当前Activity
	private Context context = this;
	// 未显示的
	private ListView unusedListView = null;
	
	// 默认充值类型
	private String[][] payTypeTable = new String[][] { { "移动充值卡", "8",
			"701" }, { "联通充值卡", "10", "702" }, { "电信充值卡", "12", "703" },
			{ "支付宝安全支付", "35", "704" }, { "银联充值", "223", "705" } };

	// 获取的充值列表
	private ArrayList rechargeList = null;
	// 缓存充值
	private ArrayList cacheList = null;
	
	// 控制显示
	private boolean flag = true;
	//默认显示的
	private String payTypeName = "";
	private String payTypeKind = "";
	private String payTypeDesc = "";

	private List packageItems = new ArrayList();

	BroadcastReceiver rechargeListReceiver = new RechargeListReceiver(this);

	public static List getPackageItems(KcRechargePayTypes types) {
		return types.packageItems;
	}

	public static TextView getPackageTitleText(KcRechargePayTypes types) {
		return types.packageTitleText;
	}

	public static ListView getPayPackageList(KcRechargePayTypes types) {
		return types.payPackageList;
	}

	public static Context getContext(KcRechargePayTypes types) {
		return types.context;
	}

	public static String[][] getPayTypeTable(KcRechargePayTypes types) {
		return types.payTypeTable;
	}


	/**
	 * 生成界面View
	 */
	private void initViews() {
		payPackageList = (ListView) findViewById(R.id.lvPackage);
		packageTitleText = (TextView) findViewById(R.id.txtPackageTitle);
		// 获取用户Id
		userIdText = (TextView) findViewById(R.id.user_id);
		chargeInfoText=(TextView) findViewById(R.id.charge_info);
		//用户电话号码
		userPhone = PrefsHelper.getStringPref(context, "jkey_userphone");
		userIdText.setText("账号：" + userPhone);

		// 下拉button
		upDownButton = (ImageButton) findViewById(R.id.up_down);
		rechargeList = new ArrayList();
		cacheList = new ArrayList();
		// 获取充值类型Layout
		packageLayout = (LinearLayout) findViewById(R.id.charge_package_layout);
		packageLayout.setOnClickListener(new PackageLayoutClickListener(this));
		
		payTypeImageText = (TextView) findViewById(R.id.charge_paytypes_img);
		packageNameText =(TextView) findViewById(R.id.charge_package_name);

		chargeInformationText=(TextView) findViewById(R.id.chargeInformation);
		chargeInfoTextView=(TextView) findViewById(R.id.chargeInfoText);
		//判断是否长期提示
		if(warmTipsFlag.equals("yes")){
			chargeInformationText.setVisibility(View.VISIBLE);
			chargeInfoTextView.setVisibility(View.VISIBLE);
			chargeInformationText.setText("最新优惠:");
			//显示优惠信息
			String info=KcUtil.getFavourableInfo(context);
			ReportUtil.showPromotion(chargeInformationText, chargeInfoTextView, info, context);
		}else{
			chargeInformationText.setVisibility(View.GONE);
			chargeInfoTextView.setVisibility(View.GONE);
		}
		 

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.kc_charge_paytypes);
		
		mRightIcon = (ImageView) findViewById(R.id.title_setting);
		
		
		try {
			Properties p = new Properties();
			try (InputStream in = getAssets().open("config.properties")) {
				p.load(in);
			}
			warmTipsFlag=p.getProperty("warmtips_recharge","yes");
			p.clear();
		}catch ( IOException e) {
			e.printStackTrace();
		}
		
		
		initTitleNavBar();
		title_back_rightText.setText("充值");
		showLeftText();
		showRightNavaBtn();
		title_right_txt.setText("查询余额");
		showRightTxtBtn();
		
		this.chargeTipsText=(TextView) findViewById(R.id.ChargetipsContent);
		this.getIntent();
		
		String desc = getResources().getString(R.string.desc);
		String paytype = getResources().getString(R.string.paytype);
		String paykind = getResources().getString(R.string.paykind);
		if (desc != null && desc.length() > 0) {
			String[] descArr = desc.split(",");
			String[] paytypeArr = paytype.split(",");
			String[] paykindArr = paykind.split(",");
			payTypeTable = new String[descArr.length][3];
			for (int i = 0; i < descArr.length; i ++) {
				payTypeTable[i][0] = descArr[i];
				payTypeTable[i][1] = paytypeArr[i];
				payTypeTable[i][2] = paykindArr[i];
			}
		}
		
		// 初始化界面View
		initViews();
		this.requestRechargeList();
	}


	@Override
	protected void HandleRightNavBtn() {
		Context context = this;
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (isLogin(R.string.seach_balance_login_prompt)) {
				Intent intent = new Intent(context,KcSearchBalanceActivity.class);	
				startActivity(intent);
			} 
		} else {
			mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}

	public int dpToPx(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	//获取充值列表（服务器端）的内容
	public void requestRechargeList() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.rechargelist");
		registerReceiver(rechargeListReceiver, filter);
		Bundle bundle = new Bundle();
		bundle.putString("action","com.kc.rechargelist");
		bundle.putString("phone", PrefsHelper.getStringPref(context, "jkey_userphone"));
		long time = System.currentTimeMillis();
		String sign = time / 100 + "";
		bundle.putString("sign", sign);

		// start service
		Intent intent = new Intent(context, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);

	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rechargeListReceiver != null) {
			unregisterReceiver(rechargeListReceiver);
		}
	}


}
