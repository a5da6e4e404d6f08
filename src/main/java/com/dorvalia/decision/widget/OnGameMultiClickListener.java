/*
 * Click listener for actions that may first need a rewarded ad. When
 * AdUtil.RewardUtil.needShowAd() is true, the click only opens the reward dialog with a null
 * callback and doNext() does not run; otherwise the subclass's doNext() runs directly.
 */
package com.dorvalia.decision.widget;

import android.view.View;

import com.dorvalia.common.util.OnMultiClickListener;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.util.ad.AdUtil;

public abstract class OnGameMultiClickListener extends OnMultiClickListener {

    public OnGameMultiClickListener() {
    }

    public OnGameMultiClickListener(int withinSecond) {
        super(withinSecond);
    }

    @Override
    public void onMultiClick(View v) {
        if (AdUtil.RewardUtil.needShowAd()) {
            DialogUtil.showRewardDialog(v.getContext(), null);
        } else {
            doNext();
        }
    }

    protected abstract void doNext();
}
