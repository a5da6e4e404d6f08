package com.dotools.toutiaolibrary;

import android.app.Activity;

import api.fullvideo.FullVideo_API_TT;

/**
 * Stand-in for the Toutiao full-screen video ad: every load answers onError, no ad.
 */
public class TT_FullVideo extends FullVideo_API_TT {
    private TTFullVideoListener listener;

    public void LoadTTFullVideo(Activity activity, String codeId, int orientation, TTFullVideoListener listener) {
        this.listener = listener;
        listener.onError(-1, "no ad");
    }

    public void onDestroy() {
        listener = null;
    }
}
