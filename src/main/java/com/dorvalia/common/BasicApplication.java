package com.dorvalia.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * describe：Application基类，保存全局Context与屏幕宽高
 */

public class BasicApplication extends Application {
    private static Context context;
    private static int screenWidth;
    private static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
