/*
 * Draws a white, anti-aliased filled oval that spans the whole measured width and height, so it is
 * a circle when the view is square and stretches into an ellipse otherwise.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorvalia.decision.R;

/**
 * <p/>
 * 白色椭圆形
 */
public class ViewOval extends View {
    private Paint ovalPaint;
    private int mHeight;
    private int mWidth;

    public ViewOval(Context context) {
        this(context, null);
    }

    public ViewOval(Context context, AttributeSet attrs) {
        super(context, attrs);
        ovalPaint = new Paint();
        ovalPaint.setColor(getResources().getColor(R.color.white));
        ovalPaint.setStyle(Paint.Style.FILL);
        ovalPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect takes the sizes stored in onMeasure, not the bounds at draw time.
        canvas.drawOval(new RectF(0, 0, mWidth, mHeight), ovalPaint);
    }
}
