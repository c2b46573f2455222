package com.fendatra;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasanix.recharge.KcRechargeMainOther;

/**
 * 查看适配属性
 */
public class OtherPackageViewHolder{
	
	/** The layout. */
	LinearLayout layout;
	
	/** The name view. */
	TextView nameView;
	
	/** The icon view. */
	ImageView iconView;
	
	/**
	 * Kept with the row views but not used by them.
	 */
	final KcRechargeMainOther activity;
	
	OtherPackageViewHolder(KcRechargeMainOther activity) {
		this.activity = activity;
	}
}
