/*
 * An ImageView that the user drags around inside its parent and that flings its own content
 * vertically on release. Each move lays the view out at a new position clamped to the parent's
 * measured bounds. Lifting the finger starts a Scroller fling on the content's scroll offset,
 * which computeScroll() applies frame by frame. The dragged position and the scroll offset are
 * separate, so a fling never moves the view's frame.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * @description 可滑动View控件，相对父容器
 */
public class ScrollImageView extends ImageView {
    /**
     * Last raw screen coordinates of the finger, updated on each move so that offsets are
     * per-event deltas.
     */
    private int xLastLocation, yLastLocation;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    /**
     * Lower bound of the fling's scroll offset. With the default 0 the fling range is 0..0 and
     * nothing moves, so setMinY needs a negative value for flings to scroll.
     */
    private int minY;

    public ScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View rawParent = (View) getParent();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(event);
                // Raw coordinates are used because getX/getY are relative to the view, which
                // itself moves under the finger during the drag.
                xLastLocation = (int) event.getRawX();
                yLastLocation = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                addVelocityTracker(event);
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int offsetX = rawX - xLastLocation;
                int offsetY = rawY - yLastLocation;
                // + - 修改下面两捏，实现左向右，右向左滑
                int left = getLeft() + offsetX;
                int top = getTop() + offsetY;
                int right = getRight() + offsetX;
                int bottom = getBottom() + offsetY;
                //设置不能出界
                if (left < 0) {
                    right = getWidth() + 0;
                    left = 0;
                }
                if (top < 0) {
                    bottom = getHeight() + 0;
                    top = 0;
                }
                // The right and bottom edges are kept inside the parent's measured size; when
                // clamped, left and top are recomputed to keep the view's size.
                int parentWidth = rawParent.getMeasuredWidth();
                // For example, with a 500 px parent and a 100 px view dragged to left 450, right
                // becomes 500 and left 400.
                if (right > parentWidth) {
                    right = parentWidth;
                    left = right - getWidth();
                }
                int parentHeight = rawParent.getMeasuredHeight();
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = bottom - getHeight();
                }
                xLastLocation = rawX;
                yLastLocation = rawY;
                layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                getXScrollVelocity();
                int yScrollVelocity = getYScrollVelocity();
                mScroller.forceFinished(true);
                // Velocity is in pixels per 3000 ms, then halved and negated. A downward finger
                // velocity of 2000 gives a fling of -1000, which lowers the scroll offset toward
                // minY; the X velocity and X range are 0.
                mScroller.fling(0, getScrollY(), 0, (int) (-0.5 * yScrollVelocity), 0, 0, minY, 0);
                recycleVelocityTracker();
                break;
        }
        invalidate();
        // Returning true consumes every event, which keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    private void addVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int getXScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1500);
        return (int) mVelocityTracker.getXVelocity();
    }

    private int getYScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(3000);
        return (int) mVelocityTracker.getYVelocity();
    }
}
