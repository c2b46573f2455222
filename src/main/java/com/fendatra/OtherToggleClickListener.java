package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.recharge.KcRechargeMainOther;

/**
 * ListView 展开收起
 */
public class OtherToggleClickListener implements View.OnClickListener{

	/** The activity. */
	final KcRechargeMainOther activity;
	
	public OtherToggleClickListener(KcRechargeMainOther activity) {
		this.activity = activity;
	}
	
	/**
	 * 更新展开画面.
	 * 
	 * @param v the v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		if (KcRechargeMainOther.isExpanded(activity)) {// 原来是展开,现在切换到缩小
			KcRechargeMainOther.setExpanded(activity, false);
			// 设置Imageview 为缩小图片
			KcRechargeMainOther.getUpDownButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.up_img));
			// 设置Listview的列表
			KcRechargeMainOther.getPackageAdapter(activity).setItems(KcRechargeMainOther.getAllGoods(activity));
			KcRechargeMainOther.getPackageAdapter(activity).notifyDataSetChanged();
		} else {
			// 原来是缩小的,现在向展开切换
			KcRechargeMainOther.setExpanded(activity, true);
			// 设置Imageview 为展开图片
			KcRechargeMainOther.getUpDownButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.chargedown));
			// 设置Listview的列表
			KcRechargeMainOther.getPackageAdapter(activity).setItems(KcRechargeMainOther.getVisibleGoods(activity));
			KcRechargeMainOther.getPackageAdapter(activity).notifyDataSetChanged();
		}
		// 修改Listview 高度
		DialHelper.fitListViewHeight(KcRechargeMainOther.getPackageListView(activity));
	}
}
