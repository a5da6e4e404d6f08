package com.dotools.toutiaolibrary;

import android.app.Activity;

import java.util.function.Consumer;

import api.fullvideo.FullVideo_API_TT;

/**
 * Stand-in for the Toutiao full-screen video ad: every load answers onError, no ad. Only a test
 * may set nextAnswer: the next load then hands its listener to it instead (once), so the test can
 * play an ad's show, click, skip or close.
 */
public class TT_FullVideo extends FullVideo_API_TT {
    public static Consumer<TTFullVideoListener> nextAnswer;

    private TTFullVideoListener listener;

    public void LoadTTFullVideo(Activity activity, String codeId, int orientation, TTFullVideoListener listener) {
        this.listener = listener;
        Consumer<TTFullVideoListener> answer = nextAnswer;
        nextAnswer = null;
        if (answer != null) {
            answer.accept(listener);
        } else {
            listener.onError(-1, "no ad");
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
