package com.fendatra;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcBakContactActivity;

/**
 * 手动备份：登录后统计本机联系人数，有联系人才弹出备份确认框
 */
public class ManualBackupClickListener implements View.OnClickListener {
	final KcBakContactActivity activity;

	public ManualBackupClickListener(KcBakContactActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!KcBakContactActivity.checkLogin(activity, R.string.bak_login_prompt)) {
			return;
		}
		Context context = KcBakContactActivity.getActivityContext(activity);
		int count = ContactCounter.getContactCount(context);
		PrefsHelper.putIntPref(context, "ContactLocalNum", count);
		if (count <= 0) {
			KcBakContactActivity.getToast(activity).show("通讯录中没有联系人,无需备份", Toast.LENGTH_SHORT);
		} else {
			KcBakContactActivity.getBaseHandler(activity).sendEmptyMessage(3);
		}
	}
}
