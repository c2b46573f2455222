package com.fendatra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.recommend.KcContactsSelectActivity;

import java.util.List;

/**
 * 给选中的好友发送邀请短信
 */
public class SmsInviteClickListener implements View.OnClickListener {
	final KcContactsSelectActivity activity;

	public SmsInviteClickListener(KcContactsSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Context context = KcContactsSelectActivity.getActivityContext(activity);
		List selectedPhones = KcContactsSelectActivity.getSelectedPhones(activity);
		if (selectedPhones.size() == 0) {
			activity.mToast.show("请选择要邀请的好友", Toast.LENGTH_SHORT);
			return;
		}
		StringBuilder numbers = new StringBuilder();
		for (Object phone : selectedPhones) {
			if (numbers.length() > 0) {
				numbers.append(';');
			}
			numbers.append(phone);
		}
		String msgcontent = PrefsHelper.getStringPref(context, "system_share");
		if (msgcontent == null || msgcontent.length() == 0) {
			msgcontent = context.getResources().getString(R.string.InviteFriendInfo);
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
		intent.putExtra("sms_body", msgcontent);
		context.startActivity(intent);
	}
}
