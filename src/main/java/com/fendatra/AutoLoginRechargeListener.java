/*
 * Opens the recharge history web page through an automatic login link when a network is available;
 * otherwise it shows the no-network toast.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ddt.R;
import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcSearchBalanceActivity;

import it.sauronsoftware.base64.Base64;

public class AutoLoginRechargeListener implements View.OnClickListener
{
	final KcSearchBalanceActivity activity;

	public AutoLoginRechargeListener(KcSearchBalanceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (NetworkUtil.isNetworkAvailable(KcSearchBalanceActivity.getContext(activity)))
		{
			Intent intent = new Intent();
			String userId = PrefsHelper.getStringPref(
					KcSearchBalanceActivity.getContext(activity), "jkey_userphone");
			String userPwd = PrefsHelper.getStringPref(
					KcSearchBalanceActivity.getContext(activity), "jkey_userpwd");
			// The target path is Base64 encoded as UTF-8 and becomes the single token placed after
			// "/targetUrl/".
			String targetUrl = new String(
					Base64.encode("index.php?paylog", "UTF-8"));
			// The key digests, in this order, the stored phone, the digest of the stored password
			// and the encoded target; the URL below carries those same three values, so both must
			// be built from identical inputs.
			String key = SignUtil.digest(userId + SignUtil.digest(userPwd)
					+ targetUrl);
			// The URL takes the form WAPURI +
			// "/index.php?autoLogin/index/userId/<phone>/pwd/<password
			// digest>/targetUrl/<encoded>/key/<key>"; the password appears only as its digest.
			String url = activity.getResources().getString(R.string.WAPURI)
					+ "/index.php?autoLogin/" + "index/" + "userId/" + userId
					+ "/pwd/" + SignUtil.digest(userPwd) + "/targetUrl/" + targetUrl
					+ "/key/" + key;
			intent.putExtra("flag", "false"); // 标志
			intent.putExtra("url", url); // url链接
			intent.putExtra("title", "充值记录"); // 标题
			intent.setClass(KcSearchBalanceActivity.getContext(activity), KcHtmlActivity.class);
			activity.startActivity(intent);
		} else
		{
			KcSearchBalanceActivity.getToast(activity).show(
					activity.getResources().getString(
							R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}
}
