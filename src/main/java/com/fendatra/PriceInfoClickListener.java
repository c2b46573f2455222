/*
 * Opens the price information page, using the URL and title stored in preferences when they are
 * set and falling back to a bundled asset page and a fixed title otherwise.
 */
package com.fendatra;

import android.content.Intent;
import android.view.View;

import com.brasanix.KcHtmlActivity;
import com.brasanix.service.KcSettingActivity;

public class PriceInfoClickListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public PriceInfoClickListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String url = PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity), "jkey_pricecontent");
		// A null or empty stored URL falls back to the asset page; unlike the other pages in these
		// files, the flag is "true" in both cases.
		if (url == null || url.length() == 0)
		{
			url = "file:///android_asset/price.html";
		}

		Intent intent = new Intent();
		intent.putExtra("flag", "true");
		intent.putExtra("url", url);
		if (PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity), "jkey_pricetitle").length() > 0)
		{
			intent.putExtra("title", PrefsHelper.getStringPref(KcSettingActivity.contextOf(activity),
					"jkey_pricetitle"));
		} else
		{
			intent.putExtra("title", "资费说明");
		}
		intent.setClass(KcSettingActivity.contextOf(activity), KcHtmlActivity.class);
		activity.startActivity(intent);
	}
}
