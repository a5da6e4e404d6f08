/*
 * Home screen that wires a settings icon, two policy links and six game tiles to the screens they
 * open, and reports each tap through UMUtil. init looks up every view before the helpers that use
 * them, starts the ad and push config requests from BaseActivity, and ends with showHalfSplash,
 * which onNewIntent also calls. When the current intent carries isShowHalfSplash=true,
 * showInteraction loads a TT_FullVideo whose listener reports show, click, skip and error events.
 * Back needs two presses within QUIT_TIME_LENGTH milliseconds to finish.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.fullvideo.FullVideo_API_TT;

import com.dotools.dtcommon.privacy.AgreementActivity;
import com.dotools.dtcommon.privacy.PrivacyPolicyActivity;
import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.decision.MyApplication;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.StatusBarUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.view.activity.base.BaseActivity;
import com.dorvalia.decision.widget.OnGameMultiClickListener;

public class MainActivity extends BaseActivity {

    /**
     * Window in milliseconds within which a second back press finishes the activity.
     */
    private static final int QUIT_TIME_LENGTH = 2000;

    private ImageView ivSetting;
    private TextView tvPrivate;
    private TextView tvService;
    private ImageView ivGameWheel;
    private ImageView ivGameFinger;
    private ImageView ivGameDraw;
    private ImageView ivGameCard;
    private ImageView ivGameDice;
    private ImageView ivGameCup;
    
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * is always outside the window.
     */
    private long backTime = 0;
    /**
     * Holds the current ad loader so onObClose can release it. Each showInteraction call releases
     * and replaces it, and onDestroy releases the last one.
     */
    private TT_FullVideo tt = null;
    /**
     * Last value read from the isShowHalfSplash extra; if getIntent() returns null it keeps its
     * previous value.
     */
    private boolean isShowHalfSplash = false;

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same ad check that init() runs at first start, on the new intent.
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the intent the activity was first
        // started with, and showHalfSplash would read the old extra.
        setIntent(intent);
        showHalfSplash();
    }

    private void showInteraction(){
        if (tt != null){
            tt.onDestroy();
        }
        tt = new TT_FullVideo();
        // The listener only reports events under main_chaping_* keys, and onError also logs
        // message and code under the MainInteractionError tag; onVideoComplete does nothing.
        tt.LoadTTFullVideo(this, "YOUR_AD_SLOT_ID", 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onObShow() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_show");
            }

            @Override
            public void onObVideoBarClick() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_click");
            }

            @Override
            public void onObClose() {
                if (tt != null){
                    tt.onDestroy();
                }
            }

            @Override
            public void onSkippedVideo() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_skip");
            }

            @Override
            public void onError(int code, String message) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_pullfailed");
                Log.e("MainInteractionError", message+"--"+code);
            }

        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }


    /**
     * Every findViewById must run before initSetting, initGame and initService, which set
     * listeners and layout params on these fields.
     */
    @Override
    protected void init() {
        ivSetting = findViewById(R.id.ivSetting);
        tvPrivate = findViewById(R.id.tvPrivate);
        tvService = findViewById(R.id.tvService);
        ivGameWheel = findViewById(R.id.ivGameWheel);
        ivGameFinger = findViewById(R.id.ivGameFinger);
        ivGameDraw = findViewById(R.id.ivGameDraw);
        ivGameCard = findViewById(R.id.ivGameCard);
        ivGameDice = findViewById(R.id.ivGameDice);
        ivGameCup = findViewById(R.id.ivGameCup);

        initSetting();
        initGame();
        initService();

        getAdConfig();
        
        getPushConfig();

        showHalfSplash();
    }

    /**
     * Reads the extra with a default of false, so an intent without it sets the flag false and no
     * ad loads.
     */
    private void showHalfSplash() {
        if (getIntent() != null){
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash", false);
        }
        if (isShowHalfSplash) {
            showInteraction();
        }
    }

    /**
     * 服务协议 - 隐私政策
     */
    private void initService() {
        // Each link opens its policy screen and then reports the tap with its own key via UMUtil.
        tvPrivate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YinSiZhengCe", "点击");
            }
        });
        tvService.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                startActivity(intent);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_FuWuXieYi", "点击");
            }
        });
    }

    /**
     * 初始化 游戏 设置
     */
    private void initGame() {
        // Width is half of the screen width less x60, plus x50; the cast applies before the
        // division, so it is an int division. For a 1080 px screen with x60 at 60 px and x50 at 50
        // px: (1080 - 60) / 2 + 50 = 560. The Card tile below gets the same width.
        ivGameFinger.getLayoutParams().width = (int) (MyApplication.getScreenWidth() - getResources().getDimension(R.dimen.x60)) / 2 + (int) getResources().getDimension(R.dimen.x50);
        ivGameCard.getLayoutParams().width = (int) (MyApplication.getScreenWidth() - getResources().getDimension(R.dimen.x60)) / 2 + (int) getResources().getDimension(R.dimen.x50);

        // Each game tile opens its activity through redirectTo and then reports the tap with a
        // per-game key.
        ivGameWheel.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameWheel.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_LunPan", "点击");
            }
        });

        ivGameDraw.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameDraw.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_ChouJiang", "点击");
            }
        });

        ivGameCard.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameCard.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_KaPai", "点击");
            }
        });

        ivGameDice.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameDice.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_RengTouZi", "点击");
            }
        });

        ivGameCup.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameCup.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_TouZhong", "点击");
            }
        });

        ivGameFinger.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                redirectTo(ActivityGameFinger.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_YouXi_LiangZhi", "点击");
            }
        });
    }

    /**
     * 初始化 右上角 setting 按钮事件
     */
    private void initSetting() {
        // The cast assumes ivSetting sits in a RelativeLayout; params of any other parent type
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSetting.getLayoutParams();
        // Top margin is the status bar height plus x30, placing the icon below the status bar;
        // right margin is x30, left and bottom are zero.
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.x30), (int) getResources().getDimension(R.dimen.x30), 0);
        ivSetting.setLayoutParams(params);

        ivSetting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                redirectTo(ActivitySetting.class);
                UMUtil.getInstance(MainActivity.this).functionAction("SY_SheZhi", "点击");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tt != null){
            tt.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at t=10000 ms sets backTime and toasts; a press at 11500 (1500 ms
        // later) finishes; a press at 13000 instead (3000 ms later) toasts again and restarts the
        // window. A press exactly 2000 ms later also finishes, since the test is strictly greater.
        long temp = System.currentTimeMillis();
        if (temp - backTime > QUIT_TIME_LENGTH) {
            backTime = temp;
            ToastUtil.showToast(this, "再次点击退出程序");
            return;
        }
        finish();
    }

}
