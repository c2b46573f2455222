package com.fendatra;

import android.view.View;

import com.brasanix.service.KcDefCallActivity;

/**
 * 清除默认拨号方式:交给 KcDefCallActivity 的 handler 处理(消息 10)
 */
public class DefCallSettingClickListener implements View.OnClickListener {
	final KcDefCallActivity activity;

	public DefCallSettingClickListener(KcDefCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KcDefCallActivity.getBaseHandler(activity).sendEmptyMessage(10);
	}
}
