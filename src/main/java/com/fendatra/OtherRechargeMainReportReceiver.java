/*
 * Receives broadcasts for one KcRechargeMainOther screen. On each one it reads the favourable-info
 * string through KcUtil and passes it, with the screen's two charge text views, to
 * ReportUtil.showPromotion. The intent and the receiver's own context argument are ignored, and
 * the activity's context is used throughout.
 */
package com.fendatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasanix.recharge.KcRechargeMainOther;

public class OtherRechargeMainReportReceiver extends BroadcastReceiver{
	
	/** The activity. */
	final KcRechargeMainOther activity;
	
	/**
	 * Instantiates a new charge main report receiver.
	 *
	 * @param activity the activity
	 */
	public OtherRechargeMainReportReceiver(KcRechargeMainOther activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	public void onReceive(Context context, Intent intent) {
		String favourableInfo = KcUtil.getFavourableInfo(KcRechargeMainOther.getContext(activity));
		ReportUtil.showPromotion(KcRechargeMainOther.getChargeInformationText(activity),
				KcRechargeMainOther.getChargeInfoText(activity),
				favourableInfo,
				KcRechargeMainOther.getContext(activity));
	}

}
