/*
 * Decides what the launch screen shows and when it moves on to MainActivity. On first start it
 * shows the privacy agreement and initializes the SDKs only after the user accepts. Otherwise it
 * goes straight to showSp, which either runs a short half-splash countdown or waits for the ad SDK
 * and shows a splash ad. Every path ends in doNext, which uses canJump so that MainActivity opens
 * only while this activity is in the foreground.
 */
package com.dorvalia.decision.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.dotools.dtcommon.privacy.AgreementDialog;
import com.dotools.switchmodel.SMADVTypeEnum;
import com.dotools.switchmodel.SMHolder;
import com.dotools.switchmodel.splash.SMSplashCallBack;
import com.dotools.switchmodel.splash.SplashViewBuilder;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.decision.ADVConstant;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.SdkUtil;
import com.dorvalia.decision.view.activity.base.BaseActivity;

/**
 * 启动页
 */
public class ActivityLaunch extends BaseActivity {

    /**
     * Set true by onResume or by a doNext call that finds it false, and cleared in onPause. doNext
     * navigates only when it is already true.
     */
    private boolean canJump = false;
    private FrameLayout container;
    private Handler handler = new Handler();
    private Runnable runnable = null;
    private SplashViewBuilder builder;
    /**
     * Seconds left in the half-splash countdown.
     */
    private int time = 2;
    /**
     * Number of 500 ms retries already spent waiting for the ad SDK.
     */
    private int count = 0;
    private Runnable runnableHalfSplash = null;
    private boolean isShowHalfSplash = false;
    /**
     * Ensures the splash-ad runnable is posted only once, even if showSp runs again.
     */
    private boolean isShowed = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    protected void init() {
        container = findViewById(R.id.container);
        createSplash();
        showAgreement();
    }

    private void createSplash() {
        initRunnable();

        // Nothing is shown yet. The runnable later sets the ad order and logo-only mode, then
        // calls showSplashView.
        builder = new SplashViewBuilder(this)
                .setViewGroup(container)
                .setTxNativePosID("YOUR_TX_NATIVE_POS_ID")
                .setTtNativePosID("YOUR_TT_NATIVE_POS_ID")
                .setCountDownDuration(3)
                .setIsShowVip(false)
                .setCallBack(new SMSplashCallBack() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onFailed() {
                        // Each callback ends in doNext; success or failure is also stored in
                        // AppConfig.
                        AppConfig.setIsSplashOpen(false);
                        doNext();
                    }

                    @Override
                    public void onSuccess() {
                        AppConfig.setIsSplashOpen(true);
                        doNext();
                    }

                    @Override
                    public void onVipClick() {
                        doNext();
                    }

                    @Override
                    public void onClick() {
                        doNext();
                    }

                });
        SMHolder.Companion.getInstance().getSplash().createSplashView(builder);
    }

    /**
     * 广告SDK初始化完成后展示开屏；未完成则每500ms重试，超过5次直接进入主界面
     */
    private void initRunnable() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (TTManagerHolder.getInitSuccess()) {
                        SMADVTypeEnum[] arr = null;
                        boolean spOpen = ADVConstant.INSTANCE.getSpOpen(getApplicationContext());
                        if (!spOpen) {
                            Log.e("SplashActivity", "SplashActivity IS OFF");
                        }
                        if (spOpen) {
                            arr = ADVConstant.INSTANCE.getSpOrder(getApplicationContext());
                        }
                        // With splash ads switched off, arr stays null and only the logo is shown.
                        builder.setOnlyShowLogoMode(!spOpen);
                        builder.setADVOrderArr(arr);
                        SMHolder.Companion.getInstance().getSplash().showSplashView();
                    } else {
                        // The first run comes 300 ms after showSp, then up to five retries follow
                        // 500 ms apart, so the screen gives up after about 2.8 s. Setting canJump
                        // first makes doNext navigate at once instead of only setting the flag.
                        if (count >= 5) {
                            canJump = true;
                            doNext();
                        } else {
                            count++;
                            handler.postDelayed(runnable, 500);
                        }
                    }
                }
            };
        }

    }

    private void showAgreement() {
        if (AppConfig.isFirstStart()) {
            String agreeAll = getString(R.string.agreement_dialog3);
            AgreementDialog agreementDialog = new AgreementDialog(this, agreeAll);
            agreementDialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
                @Override
                public void onOkClick() {
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), true);
                    SdkUtil.getInstance(getApplication()).initAllSdks();
                    showSp();
                }

                // Declining does nothing here, so no splash is started.
                @Override
                public void onUnOKClick() {

                }
            });
            agreementDialog.show();
        } else {
            showSp();
        }
    }

    private void showSp() {
        if (ADVConstant.INSTANCE.getMainInteractionOpen(this)) {
            showHalfSplashImg();
        } else if (!isShowed) {
            isShowed = true;
            handler.postDelayed(runnable, 300);
        }
    }

    private void showHalfSplashImg() {
        try {
            isShowHalfSplash = true;
            runnableHalfSplash = () -> {
                // Starting from time 2, the first immediate run lowers it to 1 and reschedules;
                // the run one second later calls doNext.
                if (time == 1) {
                    handler.removeCallbacks(runnableHalfSplash);
                    doNext();
                } else {
                    time--;
                    handler.postDelayed(runnableHalfSplash, 1000);
                }
            };
            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            e.printStackTrace();
            doNext();
        }
    }

    /**
     * If canJump is already set, as after the first onResume, this navigates after 500 ms.
     * Otherwise it only sets the flag, and the next onResume sees it and navigates.
     */
    private void doNext() {
        if (canJump) {
            redirect2Main(500);
        } else {
            canJump = true;
        }
    }

    private void redirect2Main(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ActivityLaunch.this, MainActivity.class);
                intent.putExtra("isSplash", true);
                // isShowHalfSplash tells MainActivity which path ran, and finish() drops the
                // launch screen from the back stack.
                intent.putExtra("isShowHalfSplash", isShowHalfSplash);
                startActivity(intent);
                finish();
            }
        }, time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume navigates only if doNext set the flag while the activity was paused.
        if (canJump) {
            doNext();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a callback or ad click while the user is away cannot open MainActivity in the
        // background.
        canJump = false;
    }

}
