/*
 * Fills the view with a grid of colorBg square tiles, each with a white square rotated 45 degrees
 * inside whose corners touch the tile's edges, giving a diamond pattern. onMeasure works out how
 * many rows and columns cover the measured size, and onDraw paints each tile from the top-left
 * corner.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;

/**
 * <p/>
 * 首页背景
 */
public class ViewMainBackGround extends View {
    private static String TAG = "ViewMainBackGround";
    private int mHeight;
    private int mWidth;

    private Paint paintBg;
    private Paint paintInside;

    //主方块颜色
    private int colorBg = getResources().getColor(R.color.green_dark2_7);
    //中间反方块颜色
    private int colorInside = getResources().getColor(R.color.white);
    //单个主方块边长
    private int itemSideLength = (int) getResources().getDimension(R.dimen.x100);

    private int offsetHorizontal;//边缘水平衩界线的宽度
    private int offsetVertical;//边缘垂直衩界线的宽度
    private int itemCountVertical;//垂直方块总共的个数
    private int itemCountHorizontal;//水平方块总共的个数
    private Context context;

    public ViewMainBackGround(Context context) {
        this(context, null);
    }

    public ViewMainBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paintBg = new Paint();
        paintBg.setColor(colorBg);
        paintBg.setAntiAlias(true);
        paintBg.setStyle(Paint.Style.FILL);
        paintInside = new Paint();
        paintInside.setColor(colorInside);
        paintInside.setAntiAlias(true);
        paintInside.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // One extra row and column cover the remainder, e.g. height 1050 with side 100 gives 11
        // rows, the last one clipped.
        itemCountVertical = mHeight / itemSideLength + 1;
        itemCountHorizontal = mWidth / itemSideLength + 1;
        offsetHorizontal = (mWidth % itemSideLength) / 2;
        offsetVertical = (mHeight % itemSideLength) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.e(AppConfig.APP_TAG + TAG, "offsetHorizontal:"+offsetHorizontal+" itemCountVertical:"+itemCountVertical+" itemCountHorizontal:"+itemCountHorizontal);
        // An inner side of side/√2 makes its diagonal equal the tile side; with side 100, 5000
        // gives 70 and offset (100 - 70) / 2 = 15, so the square is centred on the tile.
        int sqrtWidth = (int) Math.sqrt(itemSideLength * itemSideLength / 2);//内正方形的边
        int offset = (itemSideLength - sqrtWidth) / 2;//内正方形刚好填满外面大正方形的偏移量

        for (int m = 0; m < itemCountVertical; m++) {//纵的循环
            for (int n = 0; n < itemCountHorizontal; n++) {//横的循环
                // save and restore keep each rotation from carrying over to the next tile.
                canvas.save();
                //先描绘外面的大框
                canvas.drawRect(new RectF(itemSideLength * n, itemSideLength * m, itemSideLength * (n + 1), itemSideLength * (m + 1)), paintBg);
                //再描绘里面的小框 需要旋转45度才嵌套进去了
                RectF rectInside = new RectF(itemSideLength * n + offset, itemSideLength * m + offset, itemSideLength * n + sqrtWidth + offset, itemSideLength * m + sqrtWidth + offset);
                // Rotation is about the tile centre, which is also the centre of rectInside (15 +
                // 70 / 2 = 50 with side 100), so the square turns in place into a diamond.
                canvas.rotate(45, n * itemSideLength + itemSideLength / 2, m * itemSideLength + itemSideLength / 2);
                canvas.drawRect(rectInside, paintInside);
                canvas.restore();
            }
        }
    }
}
