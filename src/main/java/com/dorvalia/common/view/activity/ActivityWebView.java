/*
 * Shows a web page whose URL and title come from the launching intent's bundle, with a loading
 * dialog until the page starts reporting progress. init runs after the base class has set the
 * layout and title bar. It then reads the bundle and configures the WebView. It attaches a chrome
 * client that closes the dialog and a web client that keeps navigation in place and asks the user
 * about SSL errors, and finally loads the URL. Entrance and exit animations are left empty.
 */
package com.dorvalia.common.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.common.BasicConstant;
import com.dorvalia.common.R;
import com.dorvalia.common.util.BasicDialogUtil;
import com.dorvalia.common.util.ToastUtil;
import com.dorvalia.common.view.base.BasicActivity;

/**
 * describe 基于webView的页面显示
 *
 */

public class ActivityWebView extends BasicActivity {
    private TextView tvNormalTitle;
    private WebView wbReport;
    private ImageView ivBack;
    private String title;
    private String loadUrl;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        wbReport = findViewById(R.id.wbReport);
        ivBack = findViewById(R.id.ivBack);

        // Shown before the bundle check, so both the missing-bundle path and the progress callback
        // must dismiss it.
        BasicDialogUtil.showLoading(this);

        // This is the same BUNDLE key that BasicActivity.redirectTo uses for its extras; WEB_URL
        // or TITLE may be absent inside it, in which case getString gives null.
        Bundle bundle = getIntent().getBundleExtra(BasicConstant.IntentKeysBase.BUNDLE);
        if (bundle != null) {
            loadUrl = bundle.getString(BasicConstant.IntentKeysBase.WEB_URL);
            title = bundle.getString(BasicConstant.IntentKeysBase.TITLE);
            tvNormalTitle.setText(title);
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_str2));
            BasicDialogUtil.dismissLoading();
            // Returns right after back() so that no WebView setup or loading runs for an activity
            // that is already finishing.
            back();
            return;
        }

        wbReport.getSettings().setJavaScriptEnabled(true);
        wbReport.getSettings().setDomStorageEnabled(true);

        wbReport.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Runs on every progress update, so the dialog closes at the first update rather
                // than when loading completes.
                BasicDialogUtil.dismissLoading();
            }
        });

        wbReport.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, final SslError error) {
                // Both buttons and the back key cancel the handler, which rejects the certificate
                // and stops that load; the dialog offers no way to proceed.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWebView.this);
                builder.setMessage("ssl证书验证失败");
                // 证书无效的页面不继续访问
                builder.setPositiveButton(getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.btn_negative_str1), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Checks for ACTION_UP so that one back press cancels once, rather than on
                        // both the down and the up event.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();
            }
        });

        WebSettings set = wbReport.getSettings();
        set.setBlockNetworkImage(false);
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //注意安全问题
        wbReport.loadUrl(loadUrl);

        // Replaces the listener that BasicActivity.initTitle set on the same ivBack view; both
        // listeners call back().
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty, so back() and the redirect helpers add no custom transition for this page.
     */
    @Override
    protected void setAnimationIn() {

    }

    @Override
    protected void setAnimationOut() {

    }
}
