/*
 * Holds one instance with the application context and passes each event id and label to
 * UMPostUtils.onEvent.
 */
package com.dorvalia.decision.util;

import android.content.Context;

import com.dotools.umlibrary.UMPostUtils;

/**
 * Sends click events to analytics.
 */
public class UMUtil {
    private static UMUtil instance;
    private final Context context;

    private UMUtil(Context context) {
        // The application context is stored so that the singleton does not keep the first caller's
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized UMUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UMUtil(context);
        }
        return instance;
    }

    public void functionAction(String eventId, String label) {
        UMPostUtils.INSTANCE.onEvent(context, eventId, label);
    }
}
