package com.dorvalia.decision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;

/**
 * <p/>
 * 单个手指的圆环
 */
public class ViewFingerItem extends View {
    private static String TAG = "ViewFingerItem";
    /**
     * The radius and centre come from onMeasure, so they are zero until the first measure.
     */
    private int mRadius;
    private int mWidth;
    private int mHeight;
    private int mCenter;

    /**
     * These are defaults. Setters replace them, and build() applies them.
     */
    private int paintColorLarge = getResources().getColor(R.color.green);//大圆环颜色
    private int paintColorThin = getResources().getColor(R.color.green_light);//小圆环颜色
    private int paintColorDotLine = getResources().getColor(R.color.green_light);//虚线圆环颜色
    private int paintWidthLarge = (int) getResources().getDimension(R.dimen.x10);//大圆环线宽
    private int paintWidthThin = (int) getResources().getDimension(R.dimen.x6);//小圆环线宽
    private int paintWidthDotLine = (int) getResources().getDimension(R.dimen.x5);//虚线圆环线宽
    private int paddingLarge = (int) getResources().getDimension(R.dimen.x14);//大圆环与虚线之间的距离
    private int paddingThin = (int) getResources().getDimension(R.dimen.x4);//小圆环与大圆环之间的距离

    private Paint paintLarge;
    private Paint paintThin;
    private Paint paintDotLine;
    private boolean showDotLine;

    private Context context;

    public ViewFingerItem(Context context) {
        this(context, null);
    }


    public ViewFingerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Called from every onMeasure and from build(), so colours set after layout reach the paints
     * too.
     */
    private void initPaint() {
        paintLarge = new Paint();
        paintLarge.setAntiAlias(true);
        paintLarge.setStyle(Paint.Style.STROKE);
        paintLarge.setColor(paintColorLarge);
        paintLarge.setStrokeWidth(paintWidthLarge);

        paintThin = new Paint();
        paintThin.setAntiAlias(true);
        paintThin.setStyle(Paint.Style.STROKE);
        paintThin.setColor(paintColorThin);
        paintThin.setStrokeWidth(paintWidthThin);

        paintDotLine = new Paint();
        paintDotLine.setAntiAlias(true);
        paintDotLine.setStyle(Paint.Style.STROKE);
        paintDotLine.setPathEffect(new DashPathEffect(new
                float[]{getResources().getDimension(R.dimen.x10), getResources().getDimension(R.dimen.x10)}, 0));
        paintDotLine.setColor(paintColorDotLine);
        paintDotLine.setStrokeWidth(paintWidthDotLine);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(mWidth, mHeight);
        mCenter = size / 2;
        // Padding is taken from the left side only, counted twice. Example: size 200 with no
        // padding gives centre 100 and radius 100.
        mRadius = (size - getPaddingLeft() * 2) / 2;
        // Forces a square view from the smaller of the two given sizes.
        setMeasuredDimension(size, size);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rings nest inward: dashes at the edge, then paddingLarge, the large ring, paddingThin
        // and the thin ring. Each radius subtracts half its own stroke, since strokes are centred on
        // the path.
        if (showDotLine)
            canvas.drawCircle(mCenter, mCenter, mRadius - paintWidthDotLine / 2, paintDotLine);
        LogUtil.e(AppConfig.APP_TAG + TAG, "onDraw  showDotLine:" + showDotLine);
        canvas.drawCircle(mCenter, mCenter, mRadius - paintWidthDotLine - paddingLarge - paintWidthLarge / 2, paintLarge);
        canvas.drawCircle(mCenter, mCenter, mRadius - paintWidthDotLine - paddingLarge - paintWidthLarge - paddingThin - paintWidthThin / 2, paintThin);
    }

    public ViewFingerItem setLargeColor(int paintColorLarge) {
        this.paintColorLarge = paintColorLarge;
        return this;
    }

    public ViewFingerItem setThinColor(int paintColorThin) {
        this.paintColorThin = paintColorThin;
        return this;
    }

    public ViewFingerItem setDotLineColor(int paintColorDotLine) {
        this.paintColorDotLine = paintColorDotLine;
        return this;
    }

    public ViewFingerItem showBorderDotLine(boolean show) {
        this.showDotLine = show;
        return this;
    }

    /**
     * Setters alone do not redraw. This posts the paint rebuild and invalidate, so it can be
     * called from the Timer threads too.
     */
    public void build() {
        post(vRunnable);
    }

    private Runnable vRunnable = new Runnable() {
        @Override
        public void run() {
            initPaint();
            invalidate();
        }
    };

}
