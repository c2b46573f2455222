package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.service.KcBakContactActivity;

/**
 * 恢复通讯录：登录后弹出恢复确认框
 */
public class RenewBackupClickListener implements View.OnClickListener {
	final KcBakContactActivity activity;

	public RenewBackupClickListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (KcBakContactActivity.checkLogin(activity, R.string.bak_login_prompt)) {
			KcBakContactActivity.getBaseHandler(activity).sendEmptyMessage(4);
		}
	}
}
