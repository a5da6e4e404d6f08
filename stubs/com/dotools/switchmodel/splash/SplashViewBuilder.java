package com.dotools.switchmodel.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.dotools.switchmodel.SMADVTypeEnum;

/**
 * Stand-in for the ad switch SDK's splash builder: no ad is shown, so it keeps only the callback
 * and accepts the other settings without using them.
 */
public class SplashViewBuilder {
    private SMSplashCallBack callBack;

    public SplashViewBuilder(Activity activity) {
    }

    public SplashViewBuilder setViewGroup(ViewGroup container) {
        return this;
    }

    public SplashViewBuilder setTxNativePosID(String id) {
        return this;
    }

    public SplashViewBuilder setTtNativePosID(String id) {
        return this;
    }

    public SplashViewBuilder setCountDownDuration(int seconds) {
        return this;
    }

    public SplashViewBuilder setIsShowVip(boolean show) {
        return this;
    }

    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public SplashViewBuilder setOnlyShowLogoMode(boolean onlyLogo) {
        return this;
    }

    public SplashViewBuilder setADVOrderArr(SMADVTypeEnum[] order) {
        return this;
    }

    SMSplashCallBack getCallBack() {
        return callBack;
    }
}
