/*
 * A plain View that draws a rounded rectangle filled with a background colour, an optional dashed
 * border, and optionally a rounded copy of a drawable resource on top. Initial values come from
 * the NormalBtn styleable attributes and override the transparent fill and brown border defaults.
 * The chained setters only store new values, and build() invalidates so the next onDraw uses them.
 * Drawing uses the size cached in onMeasure and the x20 dimension as the corner radius.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorvalia.decision.R;
import com.dorvalia.decision.util.BitmapUtil;

public class ViewCornerSpan extends View {

    private Context context;

    private Paint bgPaint;
    private Paint borderPaint;

    private int bgColor, bgRes;
    private boolean showDotLine;
    private int borderColor;
    private int mWidth, mHeight;
    /**
     * Corner radius shared by the fill, the border and the bitmap. It is read in the field
     * initializer, which runs after the View constructor, so resources are already available.
     */
    private float CORNER = getResources().getDimension(R.dimen.x20);

    public ViewCornerSpan(Context context) {
        this(context, null);
    }

    public ViewCornerSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        bgColor = getResources().getColor(R.color.transparent);
        borderColor = getResources().getColor(R.color.brown);

        initXml(attrs);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dash and gap are both the x6 dimension long, drawn with a stroke of x3.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{getResources().getDimension(R.dimen.x6),
                getResources().getDimension(R.dimen.x6)}, 0));
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
    }

    private void initXml(AttributeSet attrs) {
        // Each attribute is applied only when present, so absent ones keep the defaults set just
        // before.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NormalBtn);
        if (array.hasValue(R.styleable.NormalBtn_nbBgColor)) {
            setBgColor(array.getColor(R.styleable.NormalBtn_nbBgColor, 0));
        }
        if (array.hasValue(R.styleable.NormalBtn_nbShowBorder)) {
            showBorderDotLine(array.getBoolean(R.styleable.NormalBtn_nbShowBorder, false));
        }
        if (array.hasValue(R.styleable.NormalBtn_nbBorderColor)) {
            dotLineColor(array.getColor(R.styleable.NormalBtn_nbBorderColor, 0));
        }
        if (array.hasValue(R.styleable.NormalBtn_nbRes)) {
            setBgRes(array.getResourceId(R.styleable.NormalBtn_nbRes, -1));
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw; both stay 0 until the first measure pass.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = new RectF(0, 0, mWidth, mHeight);// 设置个新的长方形
        // The colours are reapplied on every draw so later setters take effect after build().
        bgPaint.setColor(bgColor);
        canvas.drawRoundRect(rect, CORNER, CORNER, bgPaint);//第二个参数是x半径，第三个参数是y半径

        if (showDotLine) {
            borderPaint.setColor(borderColor);
            // The border rectangle is inset by half the stroke width because a stroke is centred
            // on its path. With a 3 px stroke on a 200 px wide view it runs from 1.5 to 198.5,
            // keeping the whole line inside the view.
            RectF borderRect = new RectF(borderPaint.getStrokeWidth() / 2,
                    borderPaint.getStrokeWidth() / 2,
                    mWidth - borderPaint.getStrokeWidth() / 2,
                    mHeight - borderPaint.getStrokeWidth() / 2);
            canvas.drawRoundRect(borderRect, CORNER, CORNER, borderPaint);//第二个参数是x半径，第三个参数是y半径
        }

        // The image is drawn only when the fill is not the transparent colour and a resource is
        // set. The drawable is converted and rounded again on every draw and painted at the
        // top-left corner, over the fill and the border.
        if (bgColor != getResources().getColor(R.color.transparent) && bgRes != 0) {
            Bitmap bitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(bgRes));
            Bitmap bitmapMake = BitmapUtil.getRoundedCornerBitmap(bitmap, CORNER);
            canvas.drawBitmap(bitmapMake, 0, 0, null);
        }
    }

    public ViewCornerSpan setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ViewCornerSpan showBorderDotLine(boolean showDotLine) {
        this.showDotLine = showDotLine;
        return this;
    }

    public ViewCornerSpan dotLineColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public ViewCornerSpan setBgRes(int bgRes) {
        this.bgRes = bgRes;
        return this;
    }

    public void build() {
        invalidate();
    }
}
