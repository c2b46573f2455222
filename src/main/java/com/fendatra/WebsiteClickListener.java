/*
 * Opens the product website in KcHtmlActivity when a network is available, with a title made of
 * the product name plus a fixed suffix; otherwise it shows the no-network toast.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcSettingActivity;

import it.sauronsoftware.base64.Base64;

public class WebsiteClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public WebsiteClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSettingActivity.contextOf(activity)))
		{
			Intent intent = new Intent();
			String userId = PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity),
					"jkey_userphone");
			String userPwd = PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity),
					"jkey_userpwd");
			userPwd = SignUtil.digest(userPwd);
			String targetUrl = Base64.encode("index.php");
			SignUtil.digest(userId + userPwd + targetUrl);
			// The page opened is the R.string.WAPURI value as is, with no path or query added, and
			// it is logged under the activity's tag before launch.
			String url = activity.getResources().getString(R.string.WAPURI);
			LogUtil.info(KcSettingActivity.getTag(activity), "urlTo=" + url);
			intent.putExtra("flag", "false"); // 标志
			intent.putExtra("url", url); // url链接
			intent.putExtra("title", activity.getResources().getString(R.string.product) + "官网"); // 标题
			intent.setClass(KcSettingActivity.contextOf(activity), KcHtmlActivity.class);
			activity.startActivity(intent);
		} else
		{
			KcSettingActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}

}
