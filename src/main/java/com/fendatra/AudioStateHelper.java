/*
 * Copies the device's audio mode, speakerphone state and ringer mode into preferences before the
 * call overlay appears, and writes them back to the AudioManager when the overlay is hidden.
 * CallScreen.show calls save and CallScreen.hideOverlay calls restore, so a restore applies the
 * values from the latest save.
 */
package com.fendatra;

import android.content.Context;
import android.media.AudioManager;

import com.quadalor.base.KcApplication;

/**
 * 音量
 */
public class AudioStateHelper {
    public static void saveAudioState(AudioManager audioManager)
    {
        //Save original audio state
        if (audioManager == null)
        {
            // A null manager falls back to the application's audio service; both CallScreen
            // callers pass null.
            audioManager = (AudioManager) KcApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        PrefsHelper.putIntPref(KcApplication.getContext(),"jkey_media_mode",audioManager.getMode());
        PrefsHelper.putBooleanPref(KcApplication.getContext(),PrefsHelper.speakerOnKey, audioManager.isSpeakerphoneOn());
        PrefsHelper.putIntPref(KcApplication.getContext(),PrefsHelper.ringerModeKey,audioManager.getRingerMode());
    }

    public static void restoreAudioState(AudioManager audioManager)
    {
        if (audioManager == null)
        {
            audioManager = (AudioManager) KcApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        int audioMode = PrefsHelper.getIntPrefOrZero(KcApplication.getContext(),"jkey_media_mode");
        int ringerMode = PrefsHelper.getIntPrefOrZero(KcApplication.getContext(),PrefsHelper.ringerModeKey);

        // true is passed to getBooleanPref as the fallback for the speakerphone flag. Speakerphone
        // is set before mode and ringer.
        audioManager.setSpeakerphoneOn(PrefsHelper.getBooleanPref(KcApplication.getContext(),PrefsHelper.speakerOnKey,true));
        audioManager.setMode(audioMode);
        audioManager.setRingerMode(ringerMode);
    }

}
