/*
 * Loads and plays a rewarded video through TT_RewardVideo and forwards its close, skip and error
 * events to an optional AdContract.IAdReward callback. The constructor prepares a full-screen
 * white window that cannot be cancelled, and build() then starts the video load with the context
 * as the host activity. Callers set the callback with setIAdReward before build() so the listener
 * can reach it. The listener reads the field as each event arrives, and every forward is skipped
 * while the field is null.
 */
package com.dorvalia.decision.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import api.reward.Reward_API_TT;

import com.dotools.toutiaolibrary.TT_RewardVideo;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.ad.AdContract;

public class DialogReward extends Dialog {
    private final static String TAG = "DialogReward";

    private Context context;
    private AdContract.IAdReward iAdReward;

    public DialogReward(Context context) {
        this(context, R.style.FullScreenDialog);
    }

    public DialogReward(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    public DialogReward setIAdReward(AdContract.IAdReward iAdReward) {
        this.iAdReward = iAdReward;
        return this;
    }

    public void build() {
        showVideoAD();
    }

    private void showVideoAD() {
        // The context is cast to Activity, so a dialog made from any other context type fails here
        // with ClassCastException when build() runs.
        new TT_RewardVideo().LoadTTReward((Activity) context, Constant.TT_REWARD_ID, "1",
                1, new Reward_API_TT.TTRewardListener() {
                    @Override
                    public void onLoaded() {
                        Log.d(TAG, "onLoaded: ");
                    }

                    @Override
                    public void onShow() {
                        Log.d(TAG, "onShow: ");
                    }

                    @Override
                    public void onVideoBarClick() {
                        Log.d(TAG, "onVideoBarClick: ");
                    }

                    // Closing the video is the event reported as completion. onVideoComplete and
                    // onRewardVerify only log, so the callback learns of a finished view only
                    // through onLoadComplete.
                    @Override
                    public void onClose() {
                        Log.d(TAG, "onClose: ");

                        if (iAdReward != null) {
                            iAdReward.onLoadComplete();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "onRewardVerify: " + rewardVerify + rewardAmount + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "onSkippedVideo: ");
                        // A skipped video is reported through onSkip rather than onLoadComplete.
                        if (iAdReward != null) {
                            iAdReward.onSkip();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "onError: " + code + " msg: " + message);

                        // Only the message reaches the callback; the numeric code is just logged.
                        if (iAdReward != null) {
                            iAdReward.onLoadError(message);
                        }
                    }
                });
    }

    private void init() {
        Window window = getWindow();
        // Both setLayout and the attribute width and height request match-parent, and
        // FLAG_FULLSCREEN hides the status bar. Removing the decor padding lets content reach the
        // screen edges.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // From Android P on, short-edges cutout mode and the layout-fullscreen and layout-stable
        // flags let the window draw into the display cutout area; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams cutoutParams = window.getAttributes();
            cutoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(cutoutParams);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
        }

        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
