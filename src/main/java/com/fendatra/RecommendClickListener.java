package com.fendatra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brasanix.recommend.KcContactsSelectMainActivity;
import com.brasanix.recommend.KcMakeMoneyActivity;

/**
 * 立即推荐：有推荐号码时直接发短信，否则去选择好友
 */
public class RecommendClickListener implements View.OnClickListener {
	final KcMakeMoneyActivity activity;

	public RecommendClickListener(KcMakeMoneyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Context context = KcMakeMoneyActivity.getActivityContext(activity);
		String recNumber = KcMakeMoneyActivity.getRecNumber(activity);
		if ((recNumber != null) && (!recNumber.equals(""))) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", recNumber, null));
			intent.putExtra("sms_body", PrefsHelper.getStringPref(context, "system_share"));
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(context, KcContactsSelectMainActivity.class);
			activity.startActivity(intent);
		}
	}
}
