package com.dotools.switchmodel.splash;

/**
 * Stand-in for the ad switch SDK's splash callback: the outcomes a splash reports.
 */
public interface SMSplashCallBack {
    void onShow();

    void onFailed();

    void onSuccess();

    void onVipClick();

    void onClick();
}
