package com.dorvalia.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * describe：防止重复点击，两次有效点击至少间隔getDistanceTime()毫秒
 * 注意：子类多为匿名类，这里除下列方法外只能有private成员，以免遮住外部类的同名成员
 */

public abstract class OnMultiClickListener implements View.OnClickListener {
    private int distanceTime = 500;
    private long lastClickTime = -1;

    public OnMultiClickListener() {
    }

    /**
     * @param withinSecond 间隔秒数
     */
    public OnMultiClickListener(int withinSecond) {
        distanceTime = withinSecond * 1000;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= getDistanceTime()) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    /**
     * 两次点击的最小间隔（毫秒）
     */
    public int getDistanceTime() {
        return distanceTime;
    }

    public abstract void onMultiClick(View v);
}
