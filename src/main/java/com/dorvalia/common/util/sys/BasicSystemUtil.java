package com.dorvalia.common.util.sys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * describe：系统信息工具
 */

public class BasicSystemUtil {

    public BasicSystemUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 版本号，获取失败时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
