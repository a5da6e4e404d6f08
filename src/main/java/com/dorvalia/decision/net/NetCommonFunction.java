/*
 * Fetches a URL with a plain HTTP GET on a new thread and hands either the body or an error
 * message to an onResult callback on the main thread. getConfig and getPushConfig both pass
 * straight to get. get opens the connection, reads a 200 body through read, and reports through
 * post or fail, so the caller's callback never runs on the worker thread.
 */
package com.dorvalia.decision.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests on a worker thread; the answer comes back on the main thread.
 */
public class NetCommonFunction {
    /**
     * Milliseconds, applied to both the connect and the read timeout, so a stalled server fails a
     * request after about 5 s in either phase.
     */
    private static final int TIMEOUT = 5000;

    /**
     * Both methods are called on the main thread. onSuccess gets the HTTP status, which is 200
     * whenever it is reached, and the body decoded as UTF-8.
     */
    public interface onResult {
        void onSuccess(int requestCode, String result);

        void onFail(String msg);
    }

    public static void getConfig(String url, onResult result) {
        get(url, result);
    }

    public static void getPushConfig(String url, onResult result) {
        get(url, result);
    }

    /**
     * Each call starts its own thread with no queue or cancel, so overlapping requests run in
     * parallel and report in the order they finish.
     */
    private static void get(final String url, final onResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    try {
                        // This call sends the request. A timeout or an unreachable host throws
                        // here and ends in onFail with the exception's text.
                        final int code = conn.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            final String body = read(conn.getInputStream());
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    result.onSuccess(code, body);
                                }
                            });
                        } else {
                            // Any other status, for example 404, reports "HTTP 404" and leaves the
                            // body unread.
                            fail(result, "HTTP " + code);
                        }
                    } finally {
                        // Runs before the outer catch, so the connection is released on success,
                        // on a non-200 status and when reading throws.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    fail(result, e.toString());
                }
            }
        }).start();
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, then decodes all bytes at once as
     * UTF-8, so a character split across chunks stays whole. The stream is closed even if reading
     * throws.
     */
    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void fail(final onResult result, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                result.onFail(msg);
            }
        });
    }

    /**
     * A new Handler on the main looper is made for each call; the runnable waits behind whatever
     * the main thread is already doing.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
