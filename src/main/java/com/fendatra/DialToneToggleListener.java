/*
 * Toggles the voice setting kept by the settings activity, stores it under
 * PrefsHelper.settingVoiceKey and shows the matching yes or no image, in that order so both the
 * preference and the image read the updated value.
 */
package com.fendatra;

import android.view.View;

import com.ddt.R;
import com.brasanix.service.KcSettingActivity;

public class DialToneToggleListener implements View.OnClickListener
{
	final KcSettingActivity activity;

	public DialToneToggleListener(KcSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		KcSettingActivity.setVoiceEnabled(activity, !KcSettingActivity.isVoiceEnabled(activity));
		PrefsHelper.putBooleanPref(KcSettingActivity.contextOf(activity), PrefsHelper.settingVoiceKey,
				KcSettingActivity.isVoiceEnabled(activity));
		KcSettingActivity.getVoiceImage(activity).setBackgroundResource(
				KcSettingActivity.isVoiceEnabled(activity) ? R.drawable.voice_choose_yes
						: R.drawable.voice_choose_no);
	}
}
