/*
 * A vertical LinearLayout whose content follows the finger by scrolling and keeps moving with a
 * fling after release. Each move scrolls by the opposite of the finger delta with no limits. The
 * fling on ACTION_UP is bounded between minY and 0, and computeScroll() drives it until the
 * Scroller finishes.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * @description 可滑动View控件，相对父容器
 */
public class ScrollLinearLayout extends LinearLayout {
    private float xLastLocation, yLastLocation;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private int minY;

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(event);
                // View-relative coordinates are enough here because scrolling shifts the content,
                // not the view itself.
                xLastLocation = event.getX();
                yLastLocation = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                addVelocityTracker(event);
                float rawX = event.getX();
                float rawY = event.getY();
                float offsetX = rawX - xLastLocation;
                float offsetY = rawY - yLastLocation;
                xLastLocation = rawX;
                yLastLocation = rawY;
                // The delta is negated so the content follows the finger. A move of 30 px down
                // gives scrollBy(0, -30), which lowers scrollY and draws the children 30 px lower.
                scrollBy((int) -offsetX, (int) -offsetY);
                break;
            case MotionEvent.ACTION_UP:
                getXScrollVelocity();
                int yScrollVelocity = getYScrollVelocity();
                // Any running fling stops first. The new one starts at the current scroll offset
                // with half the inverted Y velocity, measured in pixels per 3000 ms. The tracker
                // is then recycled, so the next DOWN obtains a fresh one.
                mScroller.forceFinished(true);
                mScroller.fling(0, getScrollY(), 0, (int) (-0.5 * yScrollVelocity), 0, 0, minY, 0);
                recycleVelocityTracker();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame moves to the Scroller's current position and posts another redraw,
            // repeating until computeScrollOffset() reports the fling finished.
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
