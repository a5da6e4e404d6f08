/*
 * Runs a lottery-style draw over a saved list of options, where each click on the operate button
 * either starts or stops the draw. While it runs, a java.util.Timer thread advances the shared
 * timerStep every period milliseconds and posts a message to mHandler, which shows
 * dataList[timerStep] in tvOption. Stopping cancels the timer, records the option on screen with
 * addHistory and counts a game for the reward logic. onResume reloads the option list from storage
 * on every return.
 */
package com.dorvalia.decision.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.util.StringUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.widget.OnGameMultiClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityGameDraw extends BaseGameActivity {

    private TextView tvOption, tvTitle;
    private ImageView ivOperate;
    private boolean isLooping;
    private TimerTask loopTask;
    private Timer loopTimer;
    /**
     * Tick interval in milliseconds; 50 gives about 20 option changes per second.
     */
    private long period = 50;
    private List<String> dataList = new ArrayList<>();

    @Override
    protected String getTvTitleStr() {
        return "抽奖游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_DRAW;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_game_draw;
    }

    @Override
    protected void init() {
        setTitleBarTransparent();

        tvOption = findViewById(R.id.tvOption);
        ivOperate = findViewById(R.id.ivOperate);
        tvTitle = findViewById(R.id.tvTitle);
        StringUtil.changeFont(tvOption);
        StringUtil.changeFont(tvTitle);
        initOperate();

    }


    /**
     * Written by the timer thread and read by mHandler and the stop branch. It is never reset, so
     * a new draw continues from the last result.
     */
    private int timerStep = 0;
    private void initTimer() {
        loopTimer = new Timer();
        loopTask = new TimerTask() {
            public void run() {
                try {

                    // Wraps from the last index back to 0. With 4 options the sequence is
                    // 0,1,2,3,0,1… An index left past the end of a shorter list wraps too.
                    if (timerStep >= dataList.size() - 1) {
                        timerStep = 0;
                    } else {
                        timerStep ++;
                    }
                    // The message carries nothing; the handler only reads timerStep.
                    mHandler.sendMessage(new Message());
                } catch (Exception e) {
                    LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
                }
            }
        };

        // A delay of 0 starts ticking at once. A new Timer is built for each draw because a
        // cancelled Timer cannot be scheduled again.
        loopTimer.schedule(loopTask, 0, period);
    }

    private void initOperate() {
        ivOperate.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                if (isLooping) {

                    AdUtil.RewardUtil.addDayGameCount();

                    isLooping = false;
                    releaseTimer();
                    LogUtil.e(AppConfig.APP_TAG + TAG, "timerStep end" + timerStep);
                    // With an empty list timerStep stays 0, so this check skips the history entry.
                    if (timerStep < dataList.size()) {
                        addHistory(dataList.get(timerStep));
                        ivOperate.setSelected(false);
                    }
                    UMUtil.getInstance(ActivityGameDraw.this).functionAction("Game_ChouJiang_JieShu", "抽奖游戏_点击停止");

                } else {
                    LogUtil.e(AppConfig.APP_TAG + TAG, "timerStep start" + timerStep);
                    initTimer();
                    isLooping = true;
                    ivOperate.setSelected(true);
                    UMUtil.getInstance(ActivityGameDraw.this).functionAction("Game_ChouJiang_KaiShi", "抽奖游戏_点击开始");
                }
            }
        });
    }

    /**
     * Both fields are null-checked, so this can run when no draw is active, as onDestroy does
     * after a stopped draw.
     */
    private void releaseTimer() {
        if (loopTimer != null) {
            loopTimer.cancel();
        }
        loopTimer = null;

        if (loopTask != null) {
            loopTask.cancel();
        }
        loopTask = null;
    }

    /**
     * Built with the activity on the UI thread, so handleMessage runs there and may touch tvOption
     * even though messages come from the timer thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                LogUtil.e(AppConfig.APP_TAG + TAG, "timerStep " + timerStep);
                // An index outside the list, such as 0 on an empty list, throws here and is only
                // logged, so the old text stays.
                tvOption.setText(dataList.get(timerStep));
            } catch (Exception e) {
                LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        StorageBean vo = initStorageData();
        if (vo != null) {
            String info = vo.getDetailInfo();
            // detailInfo is a JSON string array such as ["A","B","C"]. Replacing the list on each
            // resume picks up edits made on other screens.
            dataList = new Gson().fromJson(info, new TypeToken<List<String>>(){}.getType());
            tvTitle.setText(vo.getTitle());
            tvOption.setText("？？？");

            initHistory(vo);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A draw still running is stopped with the screen.
        releaseTimer();
    }

}
