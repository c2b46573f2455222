package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 
 * 点击确定后
 */
public class DismissOnClickListener2 implements DialogInterface.OnClickListener{

	final KcRechargeAllOther activity;
	
	/**
	 * Instantiates a new dismiss on click listener2.
	 *
	 * @param activity the activity
	 */
	public DismissOnClickListener2(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
