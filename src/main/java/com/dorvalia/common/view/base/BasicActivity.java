/*
 * Base activity that gives every subclass a transparent status bar, a title bar padded below it,
 * soft-keyboard open/close hooks, and intent helpers that pass a bundle under one shared key.
 * onCreate fixes the order: window styling first, then the layout from setLayout, then the
 * keyboard helper on the content view, then initTitle, and only then the subclass's init. That
 * order lets init find its views and override anything the title setup did. Subclasses supply the
 * layout, init and the two animation hooks, which back and the redirect methods call after
 * finishing or starting an activity.
 */
package com.dorvalia.common.view.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvalia.common.BasicConstant;
import com.dorvalia.common.R;
import com.dorvalia.common.util.sys.BasicStatusBarUtil;
import com.dorvalia.common.util.sys.SoftKeyboardStateHelper;

/**
 * describe：Activity基类
 */

public abstract class BasicActivity extends AppCompatActivity {
    /**
     * Kept from initTitle so setTitleBarTransparent can reach it later; it is null when the layout
     * has no rlTitleAll.
     */
    private RelativeLayout rlTitleAll;
    private SoftKeyboardStateHelper softKeyboardStateHelper;

    protected abstract int setLayout();

    protected abstract void init();

    protected void onKeyboardOpen(int keyboardHeight) {

    }

    protected void onKeyboardClose() {

    }

    protected String getTvTitleStr() {
        return null;
    }

    protected void getTvRightText(TextView tvRight) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏底色为透明
        setMainStyleStatusBar(true);
        // 输入框顶起布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(setLayout());
        // Built after setContentView because it watches the content view that the layout has just
        // filled.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().findViewById(android.R.id.content));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                onKeyboardOpen(keyboardHeight);
            }

            @Override
            public void onSoftKeyboardClosed() {
                onKeyboardClose();
            }
        });
        initTitle();
        // Called last, so subclasses see the inflated layout and the finished title bar, and may
        // replace its listeners or text.
        init();
    }

    /**
     * describe:设置标题头内容，最简单的规格
     */
    private void initTitle() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvNormalTitle = findViewById(R.id.tvNormalTitle);
        rlTitleAll = findViewById(R.id.rlTitleAll);
        TextView tvRightText = findViewById(R.id.tvRightText);

        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }

        if (tvNormalTitle != null) {
            // getTvTitleStr returns null by default, which leaves the title blank unless a
            // subclass overrides it.
            tvNormalTitle.setText(getTvTitleStr());
        }

        if (rlTitleAll != null) {
            // Top padding equal to the status bar height keeps the title content out from under
            // the transparent status bar set in onCreate.
            rlTitleAll.setPadding(0, BasicStatusBarUtil.getStatusBarHeight(this), 0, 0);
        }

        if (tvRightText != null) {
            getTvRightText(tvRightText);
        }
    }

    /**
     * describe:对于设置了背景图的标题，可以设置为透明
     */
    protected void setTitleBarTransparent() {
        if (rlTitleAll != null) {
            rlTitleAll.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * describe:设置状态栏的主题样式，true表示透明，false表示白色
     */
    protected void setMainStyleStatusBar(boolean isTranslateStatusBar) {
        // onCreate always passes true; a subclass may call this again with false to get a white
        // status bar.
        if (isTranslateStatusBar) {
            //布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //使状态栏透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            BasicStatusBarUtil.setStatusBarLightMode(this);
        } else {
            BasicStatusBarUtil.setColor(this, Color.WHITE,0);
            BasicStatusBarUtil.setLightMode(this);
        }
    }

    /**
     * The title bar's back icon calls this, so overriding it also changes what that icon does.
     */
    protected void back() {
        finish();
        setAnimationOut();
    }

    public void redirectTo(Class<? extends Activity> redirect) {
        redirectTo(redirect, false);
    }

    public void redirectTo(Class<? extends Activity> redirect, boolean isFinish) {
        redirectTo(redirect, isFinish, null);
    }

    /**
     * The bundle is nested under BasicConstant.IntentKeysBase.BUNDLE, the key that receivers such
     * as ActivityWebView read with getBundleExtra; a null bundle adds no extra.
     */
    public void redirectTo(Class<? extends Activity> redirect, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, redirect);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivity(intent);

        // The current activity finishes only when asked, and only after the new one has been
        // started; setAnimationIn runs in both cases.
        if (isFinish) {
            finish();
        }
        setAnimationIn();
    }

    public void redirectToForResult(Class<? extends Activity> redirect, int requestCode) {
        redirectToForResult(redirect, null, requestCode);
    }

    public void redirectToForResult(Class<? extends Activity> redirect, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, redirect);
        if (bundle != null) {
            intent.putExtra(BasicConstant.IntentKeysBase.BUNDLE, bundle);
        }
        startActivityForResult(intent,requestCode);

        setAnimationIn();
    }

    protected abstract void setAnimationIn();

    protected abstract void setAnimationOut();

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // 保留uiMode，其余配置沿用当前资源的配置
        if (overrideConfiguration != null) {
            // Saves the requested uiMode, overwrites every other field with the base context's
            // current configuration, then restores uiMode. For example, a night-mode override is
            // kept while locale and font scale come from the base resources.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

}
