package com.fendatra;

import android.media.MediaPlayer;

import com.quadalor.base.KcApplication;

/**
 * 拨号提示音
 */
public class RingPlayer {

    private static RingPlayer instance;
    private MediaPlayer player;

    public static synchronized RingPlayer getInstance() {
        if (instance == null) {
            instance = new RingPlayer();
        }
        return instance;
    }

    public void play(int resId, boolean looping) {
        stop();
        player = MediaPlayer.create(KcApplication.getContext(), resId);
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
