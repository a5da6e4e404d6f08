package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's interstitial: every load answers onNoAD, so there is never an ad
 * to show.
 */
public class UnifiedInterstitialAD {
    private static final String TAG = "UnifiedInterstitialAD";

    private UnifiedInterstitialADListener listener;
    private VideoOption videoOption;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        answerNoAd();
    }

    public void loadFullScreenAD() {
        answerNoAd();
    }

    public void show(Activity activity) {
        Log.i(TAG, "show: no ad");
    }

    public void showFullScreenAD(Activity activity) {
        Log.i(TAG, "showFullScreenAD: no ad");
    }

    public void destroy() {
        listener = null;
        videoOption = null;
    }

    private void answerNoAd() {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, "no ad"));
        }
    }
}
