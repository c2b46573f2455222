/*
 * Submits a registration request. It reads the phone entry with all spaces removed and rejects it
 * with a toast when it is shorter than five characters. Otherwise it shows a progress message and
 * passes a bundle with action, phone, invite and sign to submitRegister.
 */
package com.fendatra;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.service.KcRegisterActivity;

public class RegisterClickListener implements View.OnClickListener
{
	final KcRegisterActivity activity;

	public RegisterClickListener(KcRegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String str = KcRegisterActivity.getAccountInput(activity).getText().toString().replaceAll(" ", "");
		if (str == null || str.length() < 5)
		{
			KcRegisterActivity.getToast(activity).show("请输入新手机号", Toast.LENGTH_SHORT);
			return;
		}

		KcRegisterActivity.showProgress(activity, "正在提交注册请求,请稍候...");
		// 创建要传递的数据包
		Bundle bundle = new Bundle();

		bundle.putString("action", "com.kc.logic.register");
		bundle.putString("phone", str); // 登录用户名
		bundle.putString("invite", AppConfig.channelId); // 邀请号
		// The sign is the digest of the cleaned phone with the R.string.key resource appended, so
		// it changes whenever either of them changes.
		bundle.putString(
				"sign",
				SignUtil.digest(str
						+ activity.getResources().getString(R.string.key)));
		KcRegisterActivity.submitRegister(activity, bundle);
	}
}
