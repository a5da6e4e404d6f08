package com.dorvalia.common.util;

import android.util.Log;

/**
 * describe：日志工具
 */

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
