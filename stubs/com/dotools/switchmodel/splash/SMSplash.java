package com.dotools.switchmodel.splash;

/**
 * Stand-in for the ad switch SDK's splash: there is no ad, so showing it reports onFailed through
 * the builder's callback and the launch goes on.
 */
public class SMSplash {
    private SplashViewBuilder builder;

    public void createSplashView(SplashViewBuilder builder) {
        this.builder = builder;
    }

    /**
     * Reports once and lets go of the builder (and its activity).
     */
    public void showSplashView() {
        SplashViewBuilder shown = builder;
        builder = null;
        if (shown != null && shown.getCallBack() != null) {
            shown.getCallBack().onFailed();
        }
    }
}
