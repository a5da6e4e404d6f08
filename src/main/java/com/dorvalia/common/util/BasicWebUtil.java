package com.dorvalia.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * describe：页面跳转基础工具
 */

public class BasicWebUtil {

    public BasicWebUtil() {
    }

    /**
     * 跳转应用市场评分，没有应用市场时提示
     */
    public static void jumpMarketRate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                ToastUtil.showToast(context, "未安装应用市场");
                return;
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "未安装应用市场");
        }
    }
}
