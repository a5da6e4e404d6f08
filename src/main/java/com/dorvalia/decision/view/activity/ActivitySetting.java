/*
 * Settings screen. Two switches store the vibration and sound choices through AppConfig. The other
 * rows open the project list, an email for feedback, the market rating page and an about page.
 * Every action also logs a named event through UMUtil.
 */
package com.dorvalia.decision.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.dotools.dtcommon.utils.Utils;
import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.WebUtil;
import com.dorvalia.decision.view.activity.base.BaseActivity;

public class ActivitySetting extends BaseActivity {
    private Switch swVibrate, swSound;
    private RelativeLayout rlEdit;
    private RelativeLayout rlSuggest, rlRate, rlAbout;

    @Override
    protected int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        setTitleBarTransparent();

        swVibrate = findViewById(R.id.swVibrate);
        swSound = findViewById(R.id.swSound);
        rlEdit = findViewById(R.id.rlEdit);
        rlSuggest = findViewById(R.id.rlSuggest);
        rlRate = findViewById(R.id.rlRate);
        rlAbout = findViewById(R.id.rlAbout);

        initSwitch();
        initEdit();
        initOfficial();
    }

    private void initOfficial() {
        // This row uses a plain View.OnClickListener, unlike the other rows, which use
        // OnMultiClickListener.
        rlSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.INSTANCE.sendEmail(ActivitySetting.this, "support@app.example", "意见反馈");
                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_JianYi", "点击_建议反馈");
            }
        });
        rlRate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WebUtil.jumpMarketRate(ActivitySetting.this);

                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_HaoPing", "点击_好评");
            }
        });
        rlAbout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                WebUtil.redirect2Web(ActivitySetting.this, "关于我们", Constant.SETTING_ABOUT);

                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_GuanYu", "点击_关于");
            }
        });
    }

    private void initEdit() {
        rlEdit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                // PROJECT_NORMAL means tapping a row in ActivityProject picks nothing. No
                // PROJECT_FROM is put, so ActivityProject reads 0 from Bundle.getInt.
                bundle.putInt(Constant.IntentKeys.PROJECT_TYPE, Constant.Define.PROJECT_NORMAL);
                redirectTo(ActivityProject.class, false, bundle);

                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_JueDing", "点击_编辑决定");
            }
        });
    }

    private void initSwitch() {
        boolean isVibrateOpen = AppConfig.isVibrateOpen();
        boolean isSoundOpen = AppConfig.isSoundOpen();

        // The stored states are applied before the listeners are attached, so this initial
        // setChecked neither writes back nor logs an event.
        swSound.setChecked(isSoundOpen);
        swVibrate.setChecked(isVibrateOpen);

        swVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.setVibrate(isChecked);

                // The event label is built from the new state, so turning the switch on and
                // turning it off are logged apart.
                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_ZhenDong", "点击_" + (isChecked ? "开启" : "关闭"));
            }
        });
        swSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.setSound(isChecked);

                UMUtil.getInstance(ActivitySetting.this).functionAction("SZ_YinXiao", "点击_" + (isChecked ? "开启" : "关闭"));
            }
        });
    }

    @Override
    protected String getTvTitleStr() {
        return "设置";
    }
}
