package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.brasanix.recharge.KcRechargePayTypes;
import com.brasanix.recharge.KcRechargeWay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值套餐列表（服务器端）返回：显示套餐，选中套餐后进入充值方式
 */
public class RechargeListReceiver extends BroadcastReceiver implements AdapterView.OnItemClickListener {

	final KcRechargePayTypes activity;

	public RechargeListReceiver(KcRechargePayTypes activity) {
		this.activity = activity;
	}

	public void onReceive(Context arg0, Intent intent) {
		Context context = KcRechargePayTypes.getContext(activity);
		try {
			JsonResult result = new JsonResult(intent.getStringExtra("msg"));
			if (!"1".equals(result.getString("status"))) {
				return;
			}
			JsonArrayResult goods = result.getArray("goodslist");
			// 保存套餐数据，充值套餐界面读取
			PrefsHelper.putStringPref(context, "RechargeNewGoodsInfo", goods.toString());
			List items = KcRechargePayTypes.getPackageItems(activity);
			items.clear();
			for (int i = 0; i < goods.size(); i++) {
				JsonResult item = (JsonResult) goods.get(i);
				Map map = new HashMap();
				map.put("id", item.getString("goods_id"));
				map.put("name", item.getString("name"));
				map.put("price", item.getString("price"));
				map.put("desc", item.getString("price") + "元  " + item.getString("des"));
				items.add(map);
			}
			KcRechargePayTypes.getPackageTitleText(activity).setText("充值套餐");
			ListView listView = KcRechargePayTypes.getPayPackageList(activity);
			listView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_2,
					new String[] { "name", "desc" }, new int[] { android.R.id.text1, android.R.id.text2 }));
			listView.setOnItemClickListener(this);
			context.sendBroadcast(new Intent("rechage_package"));
		} catch (JsonResultException e) {
			e.printStackTrace();
		}
	}

	/** 选中套餐，进入充值方式 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Map item = (Map) KcRechargePayTypes.getPackageItems(activity).get(position);
		Intent intent = new Intent(KcRechargePayTypes.getContext(activity), KcRechargeWay.class);
		intent.putExtra("id", (String) item.get("id"));
		intent.putExtra("price", (String) item.get("price"));
		intent.putExtra("name", (String) item.get("name"));
		activity.startActivity(intent);
	}
}
