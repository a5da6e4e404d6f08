/*
 * Makes a new MediaPlayer for each sound, prepares it synchronously and starts it. The player is
 * released when playback completes or when setup fails.
 */
package com.dorvalia.decision.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;

/**
 * Plays a short sound while sound is on. Also called from Timer threads.
 */
public class SoundUtil {
    private static final String TAG = "SoundUtil";

    public static void startPlaySound(Context context, Uri uri, boolean loop) {
        // With sound switched off in AppConfig, no player is created at all.
        if (!AppConfig.isSoundOpen()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.setLooping(loop);
            // While looping, the player does not signal completion, so with loop true this release
            // is not reached.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // prepare blocks the calling thread until the data is ready. A failure here lands in
            // the catch, which releases the player.
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
        }
    }
}
