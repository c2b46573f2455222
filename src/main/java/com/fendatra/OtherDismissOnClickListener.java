package com.fendatra;

import android.content.DialogInterface;

import com.brasanix.recharge.KcRechargeAllOther;

/**
 * 
 * 点击确定后
 */
public class OtherDismissOnClickListener implements DialogInterface.OnClickListener{

	final KcRechargeAllOther activity;
	
	/**
	 * Instantiates a new other dismiss on click listener.
	 *
	 * @param activity the activity
	 */
	public OtherDismissOnClickListener(KcRechargeAllOther activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
