/*
 * Keeps a single instance bound to the Application and, on initAllSdks, initialises three SDK
 * holders one after another with it.
 */
package com.dorvalia.decision.util;

import android.app.Application;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.decision.Constant;

import lorvelio.TXManagerHolder;

/**
 * Starts the ad and analytics SDKs once the user has accepted the agreement.
 */
public class SdkUtil {
    private static SdkUtil instance;
    private final Application application;

    private SdkUtil(Application application) {
        this.application = application;
    }

    /**
     * Only the first caller's Application is kept; later arguments are ignored.
     */
    public static synchronized SdkUtil getInstance(Application application) {
        if (instance == null) {
            instance = new SdkUtil(application);
        }
        return instance;
    }

    /**
     * There is no guard here, so each call repeats all three inits.
     */
    public void initAllSdks() {
        TTManagerHolder.init(application);
        new TXManagerHolder().init(application, Constant.TX_APP_ID);
        UMPostUtils.INSTANCE.init(application);
    }
}
