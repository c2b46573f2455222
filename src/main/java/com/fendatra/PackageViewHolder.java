package com.fendatra;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.recharge.KcRechargeMain;

/**
 * 查看适配属性
 */
public class PackageViewHolder{
	
	/** The layout. */
	LinearLayout layout;
	
	/** The name view. */
	TextView nameView;
	
	/** The icon view. */
	ImageView iconView;
	
	/**
	 * Kept with the row views but not used by them.
	 */
	final KcRechargeMain activity;
	
	PackageViewHolder(KcRechargeMain activity) {
		this.activity = activity;
	}
}
