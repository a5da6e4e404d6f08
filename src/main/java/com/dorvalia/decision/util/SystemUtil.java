/*
 * Adds a device-maker check and a vibration helper to BasicSystemUtil.
 */
package com.dorvalia.decision.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.dorvalia.common.util.sys.BasicSystemUtil;
import com.dorvalia.decision.AppConfig;

public class SystemUtil extends BasicSystemUtil {
    private static final long VIBRATE_SHORT = 50;

    /**
     * True when either the manufacturer or the brand equals the given name, ignoring case.
     */
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND);
    }

    public static void vibrate(Context context) {
        // A short buzz of 50 ms.
        vibrate(context, VIBRATE_SHORT);
    }

    /**
     * Vibrates for ms milliseconds while vibration is on. Also called from Timer threads.
     */
    public static void vibrate(Context context, long ms) {
        if (!AppConfig.isVibrateOpen()) {
            return;
        }
        // If the vibrator service is missing, the call quietly does nothing.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // From API 26 a one-shot VibrationEffect at the default strength is used. Older versions
        // fall back to vibrate(long).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
