/*
 * Flips the auto-call setting held by the settings activity, saves the new value under
 * PrefsHelper.settingAutoCallKey, then sets the indicator image to match.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;

public class AutoCallToggleListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public AutoCallToggleListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The flag is flipped first, so the stored preference and the image both read the new
		// value.
		KcSettingActivity.setAutoCallEnabled(activity, !KcSettingActivity.isAutoCallEnabled(activity));
		PrefsHelper.putBooleanPref(KcSettingActivity.contextOf(activity), PrefsHelper.settingAutoCallKey,
				KcSettingActivity.isAutoCallEnabled(activity));
		KcSettingActivity.getAutoCallImage(activity).setBackgroundResource(
				KcSettingActivity.isAutoCallEnabled(activity) ? R.drawable.voice_choose_yes
						: R.drawable.voice_choose_no);
	}
}
