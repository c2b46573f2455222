package com.fendatra;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 优惠信息显示
 */
public class ReportUtil {

	/**
	 * 显示优惠信息，没有优惠信息时隐藏标题和内容
	 */
	public static void showPromotion(TextView titleView, TextView infoView,
			String info, Context context) {
		if (info == null || "".equals(info)) {
			titleView.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
		} else {
			titleView.setText("最新优惠:");
			infoView.setText(info);
		}
	}
}
