/*
 * Switches the package list on a KcRechargeMain screen between two item sets. Each click flips the
 * expanded flag, swaps the arrow image, gives the adapter the matching goods list and notifies it,
 * then resizes the list view to fit.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.recharge.KcRechargeMain;

/**
 * ListView 展开收起
 */
public class ToggleClickListener implements View.OnClickListener{

	/** The activity. */
	final KcRechargeMain activity;
	
	public ToggleClickListener(KcRechargeMain activity) {
		this.activity = activity;
	}
	
	/**
	 * 更新展开画面.
	 * 
	 * @param v the v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// If the flag was true, the adapter gets all goods and the up image; if false, it gets
		// only the visible goods and the down image.
		if (KcRechargeMain.isExpanded(activity)) {// 原来是展开,现在切换到缩小
			KcRechargeMain.setExpanded(activity, false);
			// 设置Imageview 为缩小图片
			KcRechargeMain.getUpDownButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.up_img));
			// 设置Listview的列表
			KcRechargeMain.getPackageAdapter(activity).setItems(KcRechargeMain.getAllGoods(activity));
			KcRechargeMain.getPackageAdapter(activity).notifyDataSetChanged();
		} else {
			// 原来是缩小的,现在向展开切换
			KcRechargeMain.setExpanded(activity, true);
			// 设置Imageview 为展开图片
			KcRechargeMain.getUpDownButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.chargedown));
			// 设置Listview的列表
			KcRechargeMain.getPackageAdapter(activity).setItems(KcRechargeMain.getVisibleGoods(activity));
			KcRechargeMain.getPackageAdapter(activity).notifyDataSetChanged();
		}
		// 修改Listview 高度
		DialHelper.fitListViewHeight(KcRechargeMain.getPackageListView(activity));
	}
}
