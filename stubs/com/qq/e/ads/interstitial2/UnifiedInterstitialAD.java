package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the GDT ad SDK's interstitial: every load answers onNoAD, so there is never an ad
 * to show. Only a test may set nextAnswer: the next load then hands its listener to it instead
 * (once), so the test can play an ad's arrival, render, click or close.
 */
public class UnifiedInterstitialAD {
    private static final String TAG = "UnifiedInterstitialAD";

    public static Consumer<UnifiedInterstitialADListener> nextAnswer;

    private UnifiedInterstitialADListener listener;
    private VideoOption videoOption;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        answer();
    }

    public void loadFullScreenAD() {
        answer();
    }

    public void show(Activity activity) {
        Log.i(TAG, "show: nothing is drawn");
    }

    public void showFullScreenAD(Activity activity) {
        Log.i(TAG, "showFullScreenAD: nothing is drawn");
    }

    public void destroy() {
        listener = null;
        videoOption = null;
    }

    private void answer() {
        Consumer<UnifiedInterstitialADListener> answer = nextAnswer;
        nextAnswer = null;
        if (listener == null) {
            return;
        }
        if (answer != null) {
            answer.accept(listener);
        } else {
            listener.onNoAD(new AdError(-1, "no ad"));
        }
    }
}
