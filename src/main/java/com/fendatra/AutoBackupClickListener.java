package com.fendatra;

import android.content.Context;
import android.view.View;

import com.brasanix.service.KcBakContactActivity;

/**
 * 自动备份开关
 */
public class AutoBackupClickListener implements View.OnClickListener {
	final KcBakContactActivity activity;

	public AutoBackupClickListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Context context = KcBakContactActivity.getActivityContext(activity);
		boolean select = !PrefsHelper.getBooleanPref(context, "SelectAutoBackupIcon", true);
		PrefsHelper.putBooleanPref(context, "SelectAutoBackupIcon", select);
		KcBakContactActivity.getSelectBackupIcon(activity).setVisibility(
				select ? View.VISIBLE : View.GONE);
	}
}
