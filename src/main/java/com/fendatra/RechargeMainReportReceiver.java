/*
 * Receives broadcasts for one KcRechargeMain screen and refreshes its promotion display. It
 * fetches the favourable-info string via KcUtil using the activity's context, not the receiver's
 * context argument. It then hands that string and the two charge text views to
 * ReportUtil.showPromotion, and never reads the intent.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.recharge.KcRechargeMain;

public class RechargeMainReportReceiver extends BroadcastReceiver{
	
	/** The activity. */
	final KcRechargeMain activity;
	
	/**
	 * Instantiates a new charge main report receiver.
	 *
	 * @param activity the activity
	 */
	public RechargeMainReportReceiver(KcRechargeMain activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent) {
		String favourableInfo = KcUtil.getFavourableInfo(KcRechargeMain.getContext(activity));
		ReportUtil.showPromotion(KcRechargeMain.getChargeInformationText(activity),
				KcRechargeMain.getChargeInfoText(activity),
				favourableInfo,
				KcRechargeMain.getContext(activity));
	}

}
