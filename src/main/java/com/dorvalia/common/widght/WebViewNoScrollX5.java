/*
 * A WebView whose height is measured with a very large AT_MOST limit, so its parent can lay it out
 * at its full content height.
 */
package com.dorvalia.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewNoScrollX5 extends WebView {


    public WebViewNoScrollX5(Context context) {
        super(context);
    }

    public WebViewNoScrollX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewNoScrollX5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 gives 2^29 − 1, which fits the 30-bit size field of MeasureSpec; the
        // top two bits hold the mode.
        int expandHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandHeightSpec);
    }

}
