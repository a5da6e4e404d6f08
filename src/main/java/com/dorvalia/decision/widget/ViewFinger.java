/*
 * Lets several fingers take part in a random pick: each finger that goes down gets a coloured ring
 * view under it (up to maxPointCount), and once minPointCount fingers are down the listener is
 * told, after which startCountDown can be called. A one-second Timer reports 3, 2, 1, 0 and then
 * starts a second Timer that highlights the rings in turn every loopPeriod ms and stops on a
 * randomly chosen one, removing the others. fingerList, isLooping, isCountingDown and
 * countDownTime are shared between the UI thread and the Timer threads, and ring redraws from a
 * Timer go through build() or post. Dropping below two fingers before the loop starts resets the
 * round and reports onWaiting.
 */
package com.dorvalia.decision.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.MyApplication;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.AnimationUtil;
import com.dorvalia.decision.util.SoundUtil;
import com.dorvalia.decision.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * 可触摸的区域，带有动画
 */
public class ViewFinger extends RelativeLayout {
    private static String TAG = "ViewFinger";

    /**
     * onCountingDown and onLoopComplete are called on Timer threads, not the UI thread;
     * onPrepareComplete is called without a null check, so the listener must be set before a
     * second finger goes down.
     */
    private IFinger iFinger;//触摸的回调
    private int maxPointCount = 5;//最多手指数量
    private int minPointCount = 2;//最少手指数量

    /**
     * Entry i is the ring of the i-th finger still down, in touch order; onTouchEvent pairs it
     * with pointer index i on move and removes it by action index on pointer up.
     */
    List<ViewFingerItem> fingerList = new ArrayList<>();//手指列表
    private List<List<Integer>> colorList = new ArrayList<>();//每个手指的颜色组
    private int fingerViewSize = (int) getResources().getDimension(R.dimen.x200);//单个手指的大小

    private Timer countDownTimer;//倒数计时器
    private TimerTask countDownTimerTask;//倒数timerTask
    /**
     * Reported values run 3, 2, 1, 0; removeAll and the end of the countdown set it back to 3.
     */
    private int countDownTime = 3;//倒数秒数
    private boolean isCountingDown;//是否倒计时中了

    private Timer loopTimer;//循环轮跑计时器
    private TimerTask loopTimerTask;//循环轮跑timerTask
    private int loopPeriod = 150;//循环轮跑频率(单位毫秒) 每一次的停留时间
    private int loopCount;//循环的次数
    private boolean isLooping;//是否循环轮跑中了
    private int loopTarget;//循环停留的位置
    private ViewFingerItem lastLoopItem;//上一次循环ITEM

    private Uri touchDownSound;
    private Uri loopSound;
    private Uri loopSoundOk;

    private Context context;

    public ViewFinger(Context context) {
        this(context, null);
    }

    public ViewFinger(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each sound is an android.resource URI built from the package name and the raw resource
        // id.
        touchDownSound = Uri.parse("android.resource://" + SystemUtil.getPackageName(MyApplication.getContext())
                + "/" + R.raw.finger_touch_down);
        loopSound = Uri.parse("android.resource://" + SystemUtil.getPackageName(MyApplication.getContext())
                + "/" + R.raw.finger_loop);
        loopSoundOk = Uri.parse("android.resource://" + SystemUtil.getPackageName(MyApplication.getContext())
                + "/" + R.raw.finger_loop_ok);
        initColor();
    }

    /**
     * Pairs the dark and light colour arrays by index into [light, dark, light] triples for the
     * dotted ring, large ring and thin ring; the light array needs at least as many entries as the
     * dark one.
     */
    private void initColor() {
        List<Integer> listBg = new ArrayList<>();
        List<Integer> listThin = new ArrayList<>();
        int[] arrayBg = getResources().getIntArray(R.array.finger_dark);
        for (int i = 0; i < arrayBg.length; i++)
            listBg.add(arrayBg[i]);
        int[] arrayThin = getResources().getIntArray(R.array.finger_light);
        for (int i = 0; i < arrayThin.length; i++)
            listThin.add(arrayThin[i]);


        for (int i = 0; i < listBg.size(); i++) {
            List<Integer> listItem = new ArrayList<>();
            listItem.add(listThin.get(i));//虚线
            listItem.add(listBg.get(i));//大圆环
            listItem.add(listThin.get(i));//小圆环
            colorList.add(listItem);
        }

    }

    public void setIFinger(IFinger iFinger) {
        this.iFinger = iFinger;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This count still includes a pointer that is going down or up in this event.
        int nowPoints = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://第一个触摸点 按下
                // A touch during the loop leaves the running pick alone; otherwise rings from an
                // earlier round are cleared.
                if (!isLooping) {
                    removeAll();
                }
                //继续执行按下的处理
            case MotionEvent.ACTION_POINTER_DOWN://多点触摸 按下
                if (!isLooping) {
                    if (AppConfig.isSoundOpen())
                        SoundUtil.startPlaySound(context,touchDownSound, false);

                    int nowDownId = event.getPointerId(event.getActionIndex());//现在偶然有一个手指按下了
                    LogUtil.e(AppConfig.APP_TAG + TAG, "pointerCount:" + nowPoints + " event: ACTION_DOWN/ACTION_POINTER_DOWN action:" + event.getAction());
                    // A finger beyond the maximum gets no ring, while fingers already down keep
                    // theirs.
                    if (nowPoints <= maxPointCount) {//点数在范围之内才画
                        createItem(event, nowDownId);
                        LogUtil.e(AppConfig.APP_TAG + TAG, "createItem: nowDownId = " + nowDownId);
                        // Fires on each down from the second finger on, so three fingers give two
                        // calls.
                        if (nowPoints >= minPointCount) {//满足抽取数量
                            iFinger.onPrepareComplete();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP://最后一个触摸点 放开
                // For ACTION_UP the action index is 0; it is only logged.
                int lastUpIndex = event.getActionIndex();
                LogUtil.e(AppConfig.APP_TAG + TAG, "pointerCount:" + nowPoints + " event: ACTION_POINTER_UP nowUpId:" + lastUpIndex + " ActionIndex:" + event.getActionIndex());
                // Lifting the last finger mid-loop changes nothing: the loop runs to its end and
                // the chosen ring stays until the next touch.
                if (!isLooping) {
                    releaseCountDownTimer();
                    releaseLoopTimer();
                    removeAll();
                    if (null != iFinger)
                        iFinger.onWaiting();
                }
                break;
            case MotionEvent.ACTION_MOVE://手指的触摸位置会不断从事件回调函数中获取，并且通过识别手指的标记为其贴上对应的View
                try {
                    // Capped at maxPointCount so pointers without a ring are skipped; if
                    // fingerList is shorter than this, get throws and the outer catch drops the
                    // rest of this move.
                    for (int i = 0, len = Math.min(nowPoints, maxPointCount); i < len; i++) {
                        View fingerItem = fingerList.get(i);
                        if (fingerItem != null) {
                            try {
                                // Subtracting fingerViewSize / minPointCount, which is half the
                                // ring with minPointCount 2, centres the ring on the finger, e.g.
                                // a 200 px ring at x 500 is placed at 400.
                                fingerItem.setX(event.getX(i) - fingerViewSize / minPointCount);
                                fingerItem.setY(event.getY(i) - fingerViewSize / minPointCount);
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case MotionEvent.ACTION_POINTER_UP://多点触摸 放开
                int nowUpId = event.getActionIndex();//现在偶然有一个手指松开了
                LogUtil.e(AppConfig.APP_TAG + TAG, "pointerCount:" + nowPoints + " event: ACTION_POINTER_UP nowUpId:" + nowUpId + " ActionIndex:" + event.getActionIndex());
                if (!isLooping) {
                    if (nowPoints <= maxPointCount) {//点数在范围之内才画
                        try {
                            // The lifted pointer's action index picks the ring, so list order has
                            // to keep matching pointer order; an index past the list end is
                            // swallowed by the catch.
                            ViewFingerItem fingerItem = fingerList.get(nowUpId);
                            removeView(fingerItem);//移除
                            fingerList.remove(nowUpId);//集合移除
                        } catch (Exception e) {
                        }
                    }
                    // nowPoints still counts the finger being lifted.
                    if (nowPoints - 1 < minPointCount) {
                        releaseCountDownTimer();
                        releaseLoopTimer();
                        removeAll();
                        if (null != iFinger)
                            iFinger.onWaiting();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Resets round state and drops every ring, but does not cancel timers.
     */
    private void removeAll() {
        countDownTime = 3;
        isLooping = false;
        isCountingDown = false;
        fingerList.clear();
        removeAllViews();//移除所有的手指
    }


    private void createItem(MotionEvent event, int pointerId) {
        try {
            ViewFingerItem fingerItem = new ViewFingerItem(context);
            // The triple is chosen by action index, so the n-th finger down gets the n-th colour;
            // an index past the colour list throws and the catch below skips this ring.
            fingerItem
                    .setDotLineColor(colorList.get(event.getActionIndex()).get(0))
                    .setLargeColor(colorList.get(event.getActionIndex()).get(1))
                    .setThinColor(colorList.get(event.getActionIndex()).get(2))
                    .showBorderDotLine(false)
                    .build();
            addView(fingerItem);
            // Square ring of fingerViewSize, applied at the next layout.
            fingerItem.setLayoutParams(new RelativeLayout.LayoutParams(fingerViewSize, fingerViewSize));
            fingerItem.setX(event.getX(pointerId) - fingerViewSize / minPointCount);
            fingerItem.setY(event.getY(pointerId) - fingerViewSize / minPointCount);
            fingerList.add(fingerItem);//集合中添加一个新的手指
            AnimationUtil.executeFingerAnim(fingerItem, 180, 1.3f, 1000);
            SystemUtil.vibrate(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCountDown() {
        // Repeated calls, such as one per onPrepareComplete, start only one countdown until it
        // ends or removeAll clears the flag.
        if (!isCountingDown) {//没有倒计时才开始
            isCountingDown = true;
            releaseCountDownTimer();
            countDownTimer = new Timer();
            countDownTimerTask = new TimerTask() {
                // Runs on the Timer thread, first at once and then each second: it reports 3, 2, 1
                // and, at about 3 s, reports 0 and starts the loop.
                @Override
                public void run() {
                    if (iFinger != null)
                        iFinger.onCountingDown(countDownTime);//倒数回调
                    if (countDownTime == 0) {
                        try {
                            // With an empty fingerList, nextInt(0) in startLoop throws and the
                            // catch only logs it; the finally still resets the countdown.
                            startLoop();
                        } catch (Exception e) {
                            LogUtil.e(AppConfig.APP_TAG + TAG, e.toString());
                        } finally {
                            releaseCountDownTimer();
                            countDownTime = 3;
                            isCountingDown = false;
                        }
                    } else {
                        countDownTime--;
                    }
                }
            };
            countDownTimer.schedule(countDownTimerTask, 0, 1000);
        }
    }

    /**
     * Removes only the child views; fingerList and the looping and countdown flags are kept.
     */
    public void clearTouch() {
        removeAllViews();
    }

    /**
     * 开始轮跑
     */
    private void startLoop() {
        Random random = new Random();
        loopTarget = random.nextInt(fingerList.size());//随机停留的位置
        LogUtil.e(AppConfig.APP_TAG + TAG, "startLoop  target:" + loopTarget);
        // Eight full rounds plus target steps. Example: 3 rings and target 1 give 25; ticks 25
        // down to 1 highlight 1, 0, 2, 1, ... ending on ring 1, and tick 0 finishes, 26 ticks of
        // 150 ms, about 3.9 s.
        loopCount = fingerList.size() * 8 + loopTarget;
        isLooping = true;
        loopTimer = new Timer();
        loopTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Finishing tick: reports the target, removes the other rings, keeps the target's
                // dotted ring and stops the timer.
                if (loopCount == 0) {//轮跑结束
                    LogUtil.e(AppConfig.APP_TAG + TAG, "onLoopComplete  target:" + loopTarget);
                    if (iFinger != null)
                        iFinger.onLoopComplete(loopTarget);//轮跑结束 目标回调
                    for (int i = 0; i < fingerList.size(); i++) {
                        if (loopTarget != i) {
                            LogUtil.e("sssssss", "onLoopComplete  remove:" + i);
                            final View v = fingerList.get(i);
                            // removeView has to run on the UI thread, hence the post; fingerList
                            // keeps all entries until removeAll.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    removeView(v);//移除其他手指
                                }
                            });
                        } else {
                            fingerList.get(i)
                                    .showBorderDotLine(true)
                                    .build();//不需要隐藏的item则显示虚线圆环
                        }
                    }
                    if (AppConfig.isSoundOpen())
                        SoundUtil.startPlaySound(context,loopSoundOk, false);
                    // Clearing isLooping lets the next touch start a new round.
                    isLooping = false;
                    releaseLoopTimer();
                    lastLoopItem = null;
                } else {
                    // loopCount falls by one per tick, so the highlight moves to lower indices and
                    // wraps from 0 to the last ring.
                    int current = loopCount % fingerList.size();//轮跑当前位置
                    ViewFingerItem currentItem = fingerList.get(current);//轮跑当前ITEM
                    currentItem
                            .showBorderDotLine(true)
                            .build();
                    if (lastLoopItem != null)
                        lastLoopItem
                                .showBorderDotLine(false)
                                .build();//上一个隐藏虚线圆环
                    lastLoopItem = currentItem;
                    LogUtil.e(AppConfig.APP_TAG + TAG, "onLooping  loopCount:" + loopCount + " current:" + current);
                }
                // Ticks at loopCount 1 and 0 vibrate for 1000 ms, the others with the default.
                if (loopCount <= 1) {//即将结束 震动变大
                    SystemUtil.vibrate(context, 1000);
                } else
                    SystemUtil.vibrate(context);//轮跑震动
                if (AppConfig.isSoundOpen())
                    SoundUtil.startPlaySound(context,loopSound, false);
                // Also runs after the finishing tick, leaving -1; the timer is cancelled by then,
                // so no tick reads it.
                loopCount--;
            }
        };
        // First tick at once, then every loopPeriod ms.
        loopTimer.schedule(loopTimerTask, 0, loopPeriod);
    }

    private void clearFingerAnimation(int pos) {
        for (int i = 0; i < fingerList.size(); i++) {
            if (i != pos)
                fingerList.get(i).clearAnimation();
        }
    }

    /**
     * Cancels the Timer and its task and nulls both; with nothing scheduled it only sets nulls,
     * and the loop's own task calls it when it finishes.
     */
    public void releaseLoopTimer() {
        if (null != loopTimer)
            loopTimer.cancel();
        loopTimer = null;
        if (null != loopTimerTask)
            loopTimerTask.cancel();
        loopTimerTask = null;
    }

    public void releaseCountDownTimer() {
        if (null != countDownTimer) countDownTimer.cancel();
        countDownTimer = null;
        if (null != countDownTimerTask) countDownTimerTask.cancel();
        countDownTimerTask = null;
    }

    public interface IFinger {
        void onPrepareComplete();//手指准备完毕

        void onCountingDown(int countDown);//倒计时进行时

        void onLoopComplete(int selected);//轮跑停止

        void onWaiting();//恢复到wait状态
    }
}
