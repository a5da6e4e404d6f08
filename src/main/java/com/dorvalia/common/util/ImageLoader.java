package com.dorvalia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * describe：图片加载，本地路径/URI直接设置，http(s)在后台线程下载
 */

public class ImageLoader {
    private static final String TAG = "ImageLoader";

    public static void load(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void load(final String url, final ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            imageView.setImageURI(Uri.parse(url));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        LogUtil.e(TAG, "decode failed: " + url);
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(TAG, "load failed: " + url + " " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
