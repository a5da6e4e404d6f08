package com.dotools.dtcommon.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Small working replacement for the dtcommon library's service terms screen: the terms in a
 * scrolling text view.
 */
public class AgreementActivity extends Activity {
    private static final String TERMS = "用户服务协议\n\n"
            + "欢迎使用本应用。本应用帮助你在若干选项中做出选择，结果仅供娱乐和参考。\n\n"
            + "你创建的项目和选项只保存在本机，不会上传。请勿在项目中填写违法或侵犯他人权利的内容。\n\n"
            + "我们会不断改进本应用，协议如有变更，将在应用内告知。继续使用即表示你同意本协议。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(this, TERMS);
    }

    /**
     * Shows text as this activity's whole content.
     */
    static void showText(Activity activity, String text) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(activity);
        view.setId(android.R.id.message);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(view);
        activity.setContentView(scroll);
    }
}
