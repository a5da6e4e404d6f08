/*
 * Hosts the two-finger game, in which the ViewFinger widget tracks touches and drives play through
 * its IFinger callbacks. Once fingers are in place, the activity starts the widget's countdown. If
 * the reward rule says an ad is due, it shows the reward dialog and clears the touches instead.
 * Waiting and countdown text is pushed to the UI thread, and each finished round is reported and
 * counted. Both widget timers are released when the screen is destroyed.
 */
package com.dorvalia.decision.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.util.SystemUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.widget.ViewFinger;

public class ActivityGameFinger extends BaseGameActivity {

    private ViewFinger vFinger;
    private TextView tvCountDown;
    private LinearLayout llCountDown;

    @Override
    protected String getTvTitleStr() {
        return "两指游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_FINGER;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_game_finger;
    }

    @Override
    protected void init() {
        showDialogInfo();
        setTitleBarTransparent();
        vFinger = findViewById(R.id.vFinger);
        llCountDown = findViewById(R.id.llCountDown);

        tvCountDown = findViewById(R.id.tvCountDown);
        StringUtil.changeFont(tvCountDown);
        vFinger.setIFinger(new ViewFinger.IFinger() {
            @Override
            public void onPrepareComplete() {

                // Clearing the touches means players must place their fingers again after the
                // dialog before a countdown can start.
                if (AdUtil.RewardUtil.needShowAd()) {
                    DialogUtil.showRewardDialog(ActivityGameFinger.this, null);
                    vFinger.clearTouch();
                } else {
                    vFinger.startCountDown();
                }

            }

            @Override
            public void onWaiting() {

                // Text changes go through runOnUiThread, so they work on whichever thread
                // ViewFinger calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCountDown.setText("请放置2个以上的手指于屏幕上");
                        llCountDown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCountingDown(final int num) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A count of 0 or below hides the banner; for example 3, 2 and 1 show text
                        // and 0 hides it.
                        if (num > 0) {
                            llCountDown.setVisibility(View.VISIBLE);
                            tvCountDown.setText("倒计时 " + num + " 秒");
                        } else {
                            llCountDown.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onLoopComplete(int position) {
                UMUtil.getInstance(ActivityGameFinger.this).functionAction("Game_ShouZhi_KaiShi", "两指游戏_游戏结束");

                // Each finished round adds one to the daily game count kept by AdUtil.RewardUtil.
                AdUtil.RewardUtil.addDayGameCount();
            }
        });

    }

    private void showDialogInfo() {
        // Shown only on Huawei devices and only while the AppConfig flag is unset. The flag is set
        // as soon as the dialog opens, whatever the user then does.
        if (SystemUtil.isHuaWei() && !AppConfig.hasShowHwNoticeFinger()) {
            DialogUtil.showFingerDialog(this, null, getResources().getString(R.string.finger_notice));
            AppConfig.setShowHwNoticeFinger(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because vFinger is only assigned in init.
        if (vFinger != null) {
            vFinger.releaseCountDownTimer();
            vFinger.releaseLoopTimer();
        }
    }

}
