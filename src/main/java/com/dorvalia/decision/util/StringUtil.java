/*
 * Loads the display font from assets once, keeps it in a static field and applies it to the text
 * views it is given.
 */
package com.dorvalia.decision.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;

public class StringUtil {
    private static final String TAG = "StringUtil";
    private static final String FONT_PATH = "fonts/font.ttf";
    private static Typeface typeface;

    /**
     * Gives the text view the app's display font (assets/fonts/font.ttf).
     */
    public static void changeFont(TextView textView) {
        try {
            // The first successful load is reused. If loading throws, typeface stays null, the
            // view keeps its font and the next call tries again.
            if (typeface == null) {
                // The application context's assets are used, so the cached Typeface holds no
                // activity.
                typeface = Typeface.createFromAsset(textView.getContext().getApplicationContext().getAssets(), FONT_PATH);
            }
            textView.setTypeface(typeface);
        } catch (Exception e) {
            LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
        }
    }
}
