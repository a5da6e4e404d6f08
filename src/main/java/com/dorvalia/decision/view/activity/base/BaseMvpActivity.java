/*
 * Base for MVP-style activities built on BasicMvpActivity, giving them the same optional back
 * button, status-bar padding for the title bar and EventBus registration as BaseActivity, with
 * registration removed again in onDestroy.
 */
package com.dorvalia.decision.view.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvalia.common.view.base.BasicMvpActivity;
import com.dorvalia.common.view.base.mvp.BasePresenter;
import com.dorvalia.common.view.base.mvp.BaseView;
import com.dorvalia.decision.R;
import com.dorvalia.decision.event.EventEmpty;
import com.dorvalia.decision.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMvpActivity<P extends BasePresenter<V>, V extends BaseView> extends BasicMvpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivBack = findViewById(R.id.ivBack);
        // Kept local, unlike BaseActivity's protected field, so subclasses cannot reach the title
        // bar through this class.
        RelativeLayout rlTitleAll = findViewById(R.id.rlTitleAll);

        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }

        if (rlTitleAll != null){
            rlTitleAll.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }

        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventEmpty event){

    }

    /**
     * Unlike BaseActivity, both the entering and leaving transitions use the fade animations.
     */
    @Override
    protected void setAnimationIn() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void setAnimationOut() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
