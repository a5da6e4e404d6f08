/*
 * Opens ActivityWebView, optionally passing a Bundle under Constant.IntentKeys.BUNDLE, and shows a
 * "加载失败！" toast instead of crashing if starting the activity throws. redirect2Web packs a title
 * and URL into a new bundle and forwards it to redirect2WebX5. redirect2WebLocal and
 * redirect2WebX5 have identical bodies, so every route reaches the same screen with the same
 * extras.
 */
package com.dorvalia.decision.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalia.common.util.BasicWebUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.activity.ActivityWebView;
import com.dorvalia.decision.Constant;

/**
 * 页面间跳转 工具类
 */

public class WebUtil extends BasicWebUtil {

    /**
     * 页面跳转
     *
     * @param context Context
     * @param bundle  跳转所需数据
     */
    public static void redirect2WebLocal(Context context, Bundle bundle) {
        // The flag moves the toast out of the catch block, so any exception from building or
        // starting the intent ends in a single user-facing message.
        boolean intentCatch = false;
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            // A null bundle starts the page with no extras, so the receiving screen has to handle
            // a missing BUNDLE entry.
            if (bundle != null) {
                intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            intentCatch = true;
        }

        if (intentCatch) {
            ToastUtil.showToast(context, "加载失败！");
        }
    }


    /**
     * 页面跳转
     *
     * @param context Context
     * @param bundle  跳转所需数据
     */
    public static void redirect2WebX5(Context context, Bundle bundle) {
        boolean intentCatch = false;
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            if (bundle != null) {
                intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            intentCatch = true;
        }

        if (intentCatch) {
            ToastUtil.showToast(context, "加载失败！");
        }
    }

    /**
     * Title and URL are stored as strings under TITLE and WEB_URL even when null, so the web
     * screen reads them from inside the nested bundle.
     */
    public static void redirect2Web(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.TITLE, title);
        bundle.putString(Constant.IntentKeys.WEB_URL, url);
        redirect2WebX5(context, bundle);
    }

}
