/*
 * Tracks the app's live activities in a static stack and reports when the app as a whole moves
 * between foreground and background. getActivityLifecycleCallbacks stores the listener and returns
 * the single shared callbacks object. That object only acts once the caller registers it with the
 * Application. From then on, resumed activities move to the top of the stack, destroyed ones leave
 * it, and start/stop counting drives onFront and onBack. The static helpers treat the stack top as
 * the current activity and close activities by instance, by class name or all at once. All state
 * is static, so every caller shares one stack, one counter and one listener.
 */
package com.dorvalia.common.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.common.util.sys.BasicSystemUtil;

import java.util.Stack;

/**
 * describe： Activity管理类
 */

public class ActivityManager {
    private static String TAG="_ActivityManager";
    private static OnAppStatusListener onAppStatusListener;

    /**
     * Replaces any listener set before; passing null turns off the front/back notifications while
     * stack tracking continues.
     */
    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(OnAppStatusListener onAppStatusListener) {
        ActivityManager.onAppStatusListener = onAppStatusListener;
        return callbacks;
    }

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack(Activity activity);
    }


    /**
     * The top is the most recently resumed activity; onActivityResumed removes an activity before
     * pushing it, so resuming never creates a duplicate entry.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    private static final JActivityLifecycleCallbacks callbacks = new JActivityLifecycleCallbacks();

    /**
     * Number of activities between onStart and onStop. Example: A starts (1, onFront), A opens B
     * (B starts 2, A stops 1), Home is pressed (B stops 0, onBack).
     */
    private static int activityStartCount = 0;
    //因配置变化（如旋转）重建的页面停止时不算切到后台
    private static boolean isChangingConfigurations;

    private static class JActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            //数值从0变到1说明是从后台切到前台，重建的页面除外
            if (activityStartCount == 1 && !isChangingConfigurations) {
                //从后台切到前台
                LogUtil.e(BasicSystemUtil.getPackageName(activity)+TAG,"----onActivityStarted:" + activity.getClass().getName()+" onFront");
                if (onAppStatusListener != null) {
                    onAppStatusListener.onFront(activity);
                }
            }
            // Cleared after each start so that only the restart following a configuration change
            // is exempt; the next ordinary 0 to 1 start reports onFront again.
            isChangingConfigurations = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityStack.remove(activity);
            activityStack.push(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Stored before the check, so a rotation, where the count briefly reaches 0, fires no
            // onBack, and the matching restart in onActivityStarted also skips onFront.
            isChangingConfigurations = activity.isChangingConfigurations();
            if (activityStartCount == 0 && !isChangingConfigurations) {
                //从前台切到后台
                LogUtil.e(BasicSystemUtil.getPackageName(activity)+TAG,"----onActivityStopped:" + activity.getClass().getName()+" onBack");
                if (onAppStatusListener != null) {
                    onAppStatusListener.onBack(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 1. 堆栈移除activity
            activityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity
     */
    public static Activity currentActivity() {
        Activity activity = null;
        if (!activityStack.isEmpty()) {
            activity = activityStack.peek();
        }
        return activity;
    }

    /**
     * 关闭指定Activity
     */
    public static void closeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除全部的Activity
     */
    public static void closeAllActivity() {
        // Terminates because closeActivity removes each top activity from the stack, and
        // currentActivity returns null once the stack is empty.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            closeActivity(activity);
        }
    }

    public static void closeActivityByName(String activityName) {
        // Walks from top to bottom and closes only the first, most recent match; a null entry
        // stops the search early.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity == null) {
                break;
            }
            if (TextUtils.equals(activityName,activity.getComponentName().getClassName())){
                closeActivity(activity);
                break;
            }
        }
    }

    /**
     * 获取当前Activity类名
     */
    public static String getCurrentActivityName() {
        // Gives an empty string, not null, when no activity is tracked.
        String s = "";
        Activity activity = currentActivity();
        if (activity != null) {
            s = activity.getComponentName().getClassName();
        }
        return s;
    }

    /**
     * 返回整个Activity栈
     */
    public static Stack<Activity> getActivityStack() {
        // Returns a new stack holding the same activities, so callers can reorder or clear it
        // without touching the tracked stack.
        Stack<Activity> newStack = new Stack<>();
        newStack.addAll(activityStack);
        return newStack;
    }

    /**
     * Creates the instance on the first call; the instance only serves addActivity, since every
     * other member is static.
     */
    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    private static ActivityManager instance;

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // add places the activity on top as push does, but unlike onActivityResumed it does not
        // first remove an existing entry.
        activityStack.add(activity);
    }
}
