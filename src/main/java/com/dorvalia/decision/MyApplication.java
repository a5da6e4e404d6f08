package com.dorvalia.decision;

import com.dorvalia.common.BasicApplication;
import com.dorvalia.common.view.ActivityManager;
import com.dorvalia.decision.util.SdkUtil;

public class MyApplication extends BasicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityManager.getActivityLifecycleCallbacks(null));
        // On the first start the SDKs wait for the agreement (ActivityLaunch).
        if (!AppConfig.isFirstStart()) {
            SdkUtil.getInstance(this).initAllSdks();
        }
    }
}
