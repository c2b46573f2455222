package com.brasanix.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ddt.R;
import com.brasanix.KcBaseActivity;
import com.fendatra.ChargePackage;
import com.fendatra.DialHelper;
import com.fendatra.JsonResultException;
import com.fendatra.JsonArrayResult;
import com.fendatra.JsonResult;
import com.fendatra.KcUtil;
import com.fendatra.PackageAdapter;
import com.fendatra.PackageComparator;
import com.fendatra.PrefsHelper;
import com.fendatra.ReportUtil;
import com.fendatra.RechargeMainReceiver;
import com.fendatra.RechargeMainReportReceiver;
import com.fendatra.ToggleClickListener;
import com.fendatra.ToastHelper;
import com.quadalor.base.KcApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 充值套餐界面
 *
 */
public class KcRechargeMain extends KcBaseActivity{
	private TextView chargeInformationText;
	private TextView chargeInfoText;
	// 充值套餐列表
	private ListView packageListView = null;//init in initViews()
	private PackageAdapter packageAdapter = null;
	//充值套餐可见商品列表
	private ArrayList visibleGoods = null;
	//所有商品列表
	private ArrayList allGoods = null;

	private ImageButton upDownButton;

	private String payType;
	private String payKind;
	private String payTypeDesc;
	private String account;

	private boolean expanded = true;
	private List unusedGoodsList = new ArrayList();

	private BroadcastReceiver rechargePackageReceiver = new RechargeMainReceiver(this);
	private BroadcastReceiver payInfoUpdateReceiver = new RechargeMainReportReceiver(this);

    private Context context = this;

    private static final String[] bundledGoodsNames = null;

	public static void reloadGoods(KcRechargeMain main) {
		main.loadGoods();
	}

	public static void setExpanded(KcRechargeMain main, boolean expanded) {
		main.expanded = expanded;
	}

	public static boolean checkLogin(KcRechargeMain main, int promptId) {
		return main.isLogin(promptId);
	}

	public static void refreshViews(KcRechargeMain main) {
		main.initViews();
	}

	public static Context getContext(KcRechargeMain main) {
		return main.context;
	}

	public static TextView getChargeInformationText(KcRechargeMain main) {
		return main.chargeInformationText;
	}

	public static TextView getChargeInfoText(KcRechargeMain main) {
		return main.chargeInfoText;
	}

	public static boolean isExpanded(KcRechargeMain main) {
		return main.expanded;
	}

	public static ImageButton getUpDownButton(KcRechargeMain main) {
		return main.upDownButton;
	}

	public static PackageAdapter getPackageAdapter(KcRechargeMain main) {
		return main.packageAdapter;
	}

	public static ArrayList getAllGoods(KcRechargeMain main) {
		return main.allGoods;
	}

	public static ArrayList getVisibleGoods(KcRechargeMain main) {
		return main.visibleGoods;
	}

	public static ListView getPackageListView(KcRechargeMain main) {
		return main.packageListView;
	}

	public static String getPayType(KcRechargeMain main) {
		return main.payType;
	}

	public static String getPayKind(KcRechargeMain main) {
		return main.payKind;
	}

	public static String getPayTypeDesc(KcRechargeMain main) {
		return main.payTypeDesc;
	}

	public static String getAccount(KcRechargeMain main) {
		return main.account;
	}

	public static ToastHelper getToast(KcRechargeMain main) {
		return main.mToast;
	}

	@Override
	protected void handleBaseMessage(Message message) {
		super.handleBaseMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.readPayArguments(getIntent());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		setContentView(R.layout.kc_charge_main);
		initTitleNavBar();
		showLeftNavaBtn();
		mTitleTextView.setText("充值中心");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dianhuabao.payinfoupdate");
		registerReceiver(payInfoUpdateReceiver, intentFilter);
		this.loadGoods();
		this.initViews();
		IntentFilter packageFilter =  new IntentFilter("rechage_package");
		registerReceiver(rechargePackageReceiver, packageFilter);
		KcApplication.getInstance().addActivity(this);


	}

	/**
	 * 读取充值套餐数据
	 *
	 */
	private void loadGoods(){
		String goodsJson = PrefsHelper.getStringPref(context, "RechargeNewGoodsInfo");
		try {
			allGoods = new ArrayList();
			JsonArrayResult sender = new JsonArrayResult(goodsJson);

			System.out.println("jsonArray======="+sender);
			for (int i = 0; i < sender.size() ; i++){
				JsonResult result = (JsonResult)sender.get(i);
				ChargePackage chargePackage = new ChargePackage(
						result.getInt("sort_id"),	//排列顺序
						result.getString("bid"),
						result.getString("goods_id"), 	//产品id
						result.getString("recommend_flag"),//推荐标识
						result.getString("name"), 		//产品名称
						result.getString("des"), 		//产品提示内容
						result.getString("price"), 		//售价
						result.getString("buy_limit"), 	//购买限制
						result.getString("goods_type"), //产品类型
						result.getString("total_flag")); //总流量标识
				allGoods.add(chargePackage);
			}
		} catch (JsonResultException e) {
			e.printStackTrace();
		}

		if(allGoods!=null && allGoods.size() != 0){
			java.util.Collections.sort(allGoods,new PackageComparator(this));
		}else{
			//使用资源中的默认套餐数据
			allGoods = new ArrayList();

			String goods_id = getResources().getString(R.string.goods_id);
			String recommend_flag = getResources().getString(R.string.recommend_flag);
			String name = getResources().getString(R.string.name);
			String des = getResources().getString(R.string.des);
			String price = getResources().getString(R.string.price);
			String buy_limit = getResources().getString(R.string.buy_limit);
			String goods_type = getResources().getString(R.string.goods_type);
			String total_flag = getResources().getString(R.string.total_flag);
			if(null != goods_id && goods_id.length() > 0){
				String[] goods_idStr = goods_id.split(",");
				String[] recommend_flagStr = recommend_flag.split(",");
				String[] nameStr = name.split(",");
				String[] desStr = des.split(",");
				String[] priceStr = price.split(",");
				String[] buy_limitStr = buy_limit.split(",");
				String[] goods_typeStr = goods_type.split(",");
				String[] total_flagStr = total_flag.split(",");
				for(int i = 0 ; i < goods_idStr.length ; i++){
					ChargePackage chargePackage = new ChargePackage(
							0,
							getResources().getString(R.string.bid),
							goods_idStr[i],
							recommend_flagStr[i],
							nameStr[i],
							desStr[i],
							priceStr[i],
							buy_limitStr[i],
							goods_typeStr[i],
							total_flagStr[i]);
					allGoods.add(chargePackage);
				}
			}
		}
	}


	/**
	 * 读取传递数据
	 * @param intent
	 */
	private void readPayArguments(Intent intent) {
		payType = intent.getStringExtra("mPayType");
		payKind = intent.getStringExtra("mPayKind");
		payTypeDesc = intent.getStringExtra("mPayTypeDesc");
		account = intent.getStringExtra("mAccount");
	}



	private void initViews() {
		visibleGoods = new ArrayList();
		upDownButton = (ImageButton) findViewById(R.id.up_down);

		//默认可见充值套餐
		for (int i = 0; i < allGoods.size(); i++) {
			if (i < 5) {
				visibleGoods.add(allGoods.get(i));
			} else {
				expanded = true;
				upDownButton.setImageDrawable(this.getResources().getDrawable(R.drawable.chargedown));
				upDownButton.setVisibility(View.VISIBLE);
				findViewById(R.id.up_down_text).setVisibility(View.VISIBLE);
				upDownButton.setOnClickListener(new ToggleClickListener(this));
			}
		}
		packageListView = (ListView)findViewById(R.id.charge_package_listview);
		packageAdapter = new PackageAdapter(this,context);
		packageAdapter.setItems(visibleGoods);
		packageAdapter.setVisibleCount(allGoods.size());
		packageListView.setAdapter(packageAdapter);
		packageListView.setDivider(getResources().getDrawable(R.drawable.ic_list_dividing_line));
		DialHelper.fitListViewHeight(packageListView);

		chargeInfoText=(TextView) findViewById(R.id.chargeInfoText);
		chargeInformationText = (TextView) findViewById(R.id.chargeInformation);

		String warmTipsFlag = "";
		try {
			Properties p = new Properties();
			try (InputStream in = getAssets().open("config.properties")) {
				p.load(in);
			}
			warmTipsFlag = p.getProperty("warmtips_union", "yes");
			p.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (warmTipsFlag.equals("yes")) {
			chargeInformationText.setVisibility(View.VISIBLE);
			chargeInfoText.setVisibility(View.VISIBLE);
			chargeInformationText.setText("最新优惠:");
			// 显示优惠信息
			String info = KcUtil.getFavourableInfo(context);
			ReportUtil.showPromotion(chargeInformationText, chargeInfoText, info, context);
		} else {
			chargeInformationText.setVisibility(View.GONE);
			chargeInfoText.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (rechargePackageReceiver != null)
			unregisterReceiver(rechargePackageReceiver);
		if (payInfoUpdateReceiver != null)
			unregisterReceiver(payInfoUpdateReceiver);


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag = true;
		// 返回键退出应用
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			KcApplication.getInstance().exitApp();
		}
		else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
