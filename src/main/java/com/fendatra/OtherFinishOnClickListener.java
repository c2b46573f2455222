package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 
 * 点击确定后
 */
public class OtherFinishOnClickListener implements DialogInterface.OnClickListener{

	final KcRechargeAllOther activity;
	
	/**
	 * Instantiates a new other finish on click listener.
	 *
	 * @param activity the activity
	 */
	public OtherFinishOnClickListener(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
