package com.fendatra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brasanix.phone.KcCallScreenActivity;
import com.brasanix.service.KcGiveActivity;
import com.quadalor.base.KcCoreService;

/**
 * 拨号及界面辅助方法
 */
public class DialHelper {

	/**
	 * 拨打电话:按拨打设置走回拨(通话界面)或直拨(手机自带拨号)
	 * 
	 * @param name 被叫姓名
	 * @param number 被叫号码
	 * @param local 号码归属地
	 */
	public static void dial(String name, String number, String local, Context context) {
		number = KcCoreService.normalizePhoneNumber(number == null ? "" : number.replaceAll("[^0-9+]", ""));
		if (number.length() == 0) {
			Toast.makeText(context, "请输入号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!KcCoreService.isValidPhoneNumber(number)) {
			Toast.makeText(context, "号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// 固话未加区号时加拨设置的区号
		String areaCode = context.getSharedPreferences("setting_code", Context.MODE_PRIVATE).getString("areacode", "");
		if (areaCode.length() > 0 && KcUtil.checkPhoneType(number).equals("invalid_phone_number")) {
			number = areaCode + number;
		}
		// 拨打方式:1 默认(回拨) 2 直拨 3 没有wifi时直拨
		int dialType = PrefsHelper.getIntPref(context, "userDialValue", 1);
		boolean direct = dialType == 2 || (dialType == 3 && !KcCoreService.isWifiConnected(context))
				|| PrefsHelper.getBooleanPref(context, "DfineDirectPhone", false);
		LogUtil.info("DialHelper", "dial " + number + " dialType=" + dialType + " direct=" + direct);
		if (direct) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 本应用也接收 tel: 呼叫,直拨时交给手机自带的拨号
			for (Object o : context.getPackageManager().queryIntentActivities(intent, 0)) {
				ResolveInfo info = (ResolveInfo) o;
				if (!info.activityInfo.packageName.equals(context.getPackageName())) {
					intent.setPackage(info.activityInfo.packageName);
					break;
				}
			}
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, KcCallScreenActivity.class);
			intent.putExtra("called_num", number);
			intent.putExtra("called_name", name);
			intent.putExtra("local_name", local);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 按条目总高度设置 ListView 的高度(ListView 嵌在滚动布局中时使用)
	 */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 打开查询话单页面
	 */
	public static void openGiveActivity(Context context) {
		Intent intent = new Intent(context, KcGiveActivity.class);
		intent.putExtra("isCallLogWeb", true);
		context.startActivity(intent);
	}
}
