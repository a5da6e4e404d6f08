package com.dorvalia.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvalia.common.BasicApplication;

/**
 * describe：Toast工具，任意线程可调用，空消息不显示
 */

public class ToastUtil {

    public static void showToast(String msg) {
        showToast(BasicApplication.getContext(), msg);
    }

    public static void showToast(Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context ctx = context != null ? context : BasicApplication.getContext();
        if (ctx == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
