package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 
 * 点击确定后
 */
public class FinishOnClickListener2 implements DialogInterface.OnClickListener{

	final KcRechargeAllOther activity;
	
	/**
	 * Instantiates a new finish on click listener2.
	 *
	 * @param activity the activity
	 */
	public FinishOnClickListener2(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
