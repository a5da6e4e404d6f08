/*
 * Dice-cup game: three randomly faced dice are placed in a container under a cup image, and
 * tapping the button shakes the container and redraws them. During init, view sizes are not yet
 * measured, so a task posted 100 ms later reads the container size, builds grids of candidate x
 * and y positions, loads the dice drawable ids and pulls the cup bottom and dice container down
 * before drawing the first dice. Each tap shakes for 2000 ms, redraws after the same 2000 ms delay
 * and moves the cup to the bottom of the scroll layout. One play is counted per activity creation.
 */
package com.dorvalia.decision.view.activity;

import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.AnimationUtil;
import com.dorvalia.decision.util.UMUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.widget.OnGameMultiClickListener;
import com.dorvalia.decision.widget.ScrollImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description:骰盅游戏
 */

public class ActivityGameCup extends BaseGameActivity {
    private ScrollImageView ivCup;
    private RelativeLayout rlContainer;
    private LinearLayout llScroll;
    private FrameLayout mDiceContainer;
    private ImageView ivCupBottom;
    /**
     * Each die removes one column from a copy of the x grid, and nextInt(size - 1) needs a
     * positive bound, so the x grid must hold at least diceCount + 1 entries (four for three
     * dice).
     */
    private int diceCount = 3;
    /**
     * Pixel bounds taken from the dice container's measured size in the delayed init task; they
     * stay 0 until it runs.
     */
    private int maxX, minX, maxY, minY, diceWidth;
    private int[] diceResArray;
    /**
     * Candidate top-left positions built by initLocation; initDice works on copies so these stay
     * intact between rounds.
     */
    private List<Integer> xLocationArray = new ArrayList<Integer>();
    private List<Integer> yLocationArray = new ArrayList<Integer>();

    @Override
    protected int setLayout() {
        return R.layout.activity_game_cup;
    }

    @Override
    protected String getTvTitleStr() {
        return "骰盅游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_CUP;
    }

    @Override
    protected void init() {
        AdUtil.RewardUtil.addDayGameCount();
        setTitleBarTransparent();
        ivCup = findViewById(R.id.ivCup);
        rlContainer = findViewById(R.id.rlContainer);
        llScroll = findViewById(R.id.llScroll);
        mDiceContainer = findViewById(R.id.mDiceContainer);
        ivCupBottom = findViewById(R.id.ivCupBottom);
        diceWidth = (int) getResources().getDimension(R.dimen.x80);
        // Measured sizes read 0 before the first layout pass, so reading them 100 ms later gives
        // the container's real width and height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                minY = 0;
                maxY = mDiceContainer.getMeasuredHeight();
                // The x range leaves one dice width free on each side of the container, while y
                // starts at the container's top edge.
                minX = diceWidth;
                maxX = mDiceContainer.getMeasuredWidth() - diceWidth;
                initLocation();
                TypedArray ar = getResources().obtainTypedArray(R.array.dice_array);
                // The array length comes from getIntArray on the same resource, and the drawable
                // ids come from the TypedArray.
                diceResArray = new int[getResources().getIntArray(R.array.dice_array).length];
                for (int i = 0; i < getResources().getIntArray(R.array.dice_array).length; i++) {
                    diceResArray[i] = ar.getResourceId(i, 0);
                }
                // The TypedArray is returned for reuse after all ids are copied; it must not be
                // read afterwards.
                ar.recycle();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams cupBottomParams = (RelativeLayout.LayoutParams) ivCupBottom.getLayoutParams();
                        // Both views get the same negative bottom margin of y30, so they extend
                        // below the parent together and the dice stay aligned with the cup bottom.
                        cupBottomParams.setMargins(0, 0, 0, -(int) getResources().getDimension(R.dimen.y30));
                        RelativeLayout.LayoutParams diceContainerParams = (RelativeLayout.LayoutParams) mDiceContainer.getLayoutParams();
                        diceContainerParams.setMargins(0, 0, 0, -(int) getResources().getDimension(R.dimen.y30));
                        initDice();
                    }
                });
            }
        }, 100);

    }

    /**
     * The termination test runs before each step, so one value past the limit is always appended:
     * with minX 80, step 90 and maxX 400 the list is [80, 170, 260, 350, 440], and 440 lies past
     * maxX. initDice never selects that last entry.
     */
    private void initLocation() {
        xLocationArray.clear();
        yLocationArray.clear();
        boolean loop = true;
        //初始化下X坐标的值
        int x = 0 + minX;
        int width = diceWidth + (int) getResources().getDimension(R.dimen.x10);
        xLocationArray.add(x);
        while (loop) {
            if (x >= maxX - width) {
                loop = false;
            }
            x += width;
            xLocationArray.add(x);
        }
        LogUtil.e(AppConfig.APP_TAG + "ActivityGameCup", "initLocation xLocationArray:" + xLocationArray.toString());

        loop = true;

        //初始化下Y坐标的值
        int y = 0 + minY;
        int height = diceWidth + (int) getResources().getDimension(R.dimen.x10);
        yLocationArray.add(y);
        while (loop) {
            // The y limit keeps two steps free: with maxY 400 and step 90 the list is [0, 90, 180,
            // 270, 360], and excluding the last entry leaves 270 as the lowest top, whose die ends
            // at 350 with an 80 px die.
            if (y >= maxY - height * 2) {
                loop = false;
            }
            y += height;
            yLocationArray.add(y);
        }
        LogUtil.e(AppConfig.APP_TAG + "ActivityGameCup", "initLocation yLocationArray:" + yLocationArray.toString());
    }

    private void initDice() {
        // Only the x copy shrinks during a round, so no two dice share a column; y values are not
        // removed and rows can repeat.
        final List<Integer> xPArray = new ArrayList<>(xLocationArray);
        final List<Integer> yPArray = new ArrayList<>(yLocationArray);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDiceContainer.removeAllViews();
                for (int i = 0; i < diceCount; i++) {
                    ImageView childView = new ImageView(ActivityGameCup.this);
                    mDiceContainer.addView(childView);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(diceWidth, diceWidth);
                    childView.setLayoutParams(lp);
                    ImageLoader.load(diceResArray[(new Random()).nextInt(diceResArray.length)], childView);

                    //随机x,y坐标
                    int xPosition = (new Random()).nextInt(xPArray.size() - 1);
                    int yPosition = (new Random()).nextInt(yPArray.size() - 1);
                    int randomX = xPArray.get(xPosition);
                    int randomY;
                    //左右两边的骰子只放在第一行
                    if (xPosition == 0 || randomX == xLocationArray.get(xLocationArray.size() - 2)) {
                        randomY = yPArray.get(0);
                    } else {
                        randomY = yPArray.get(yPosition);
                    }
                    LogUtil.e(AppConfig.APP_TAG + TAG, "xPosition:" + xPosition + " randomX:" + randomX
                            + " yPosition:" + yPosition + " xLocationArray:" + xLocationArray.size() + " yPArray:" + yPArray.size());

                    childView.setX(randomX);
                    childView.setY(randomY);
                    // Removing the chosen column forces the next die into a different x position.
                    xPArray.remove(xPosition);
                }
            }
        });
    }

    @Override
    protected void initChange() {
        rlBtn.setOnClickListener(new OnGameMultiClickListener(0) {
            @Override
            protected void doNext() {
                // These bounds put the cup in the bottom strip of the scroll layout. layout()
                // applies them directly, so a later layout pass of the parent can move it again.
                int top = llScroll.getMeasuredHeight() - ivCup.getMeasuredHeight();
                int bottom = llScroll.getMeasuredHeight();
                LogUtil.e(AppConfig.APP_TAG + "ActivityGameCup", "initChange t=" + top + " b=" + bottom);

                AnimationUtil.executeShakeByPropertyAnim(rlContainer, 10, 2000);

                // Redrawing only after the same 2000 ms as the shake makes the new dice appear
                // once the container stops moving.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDice();
                    }
                }, 2000);

                ivCup.layout(0, top, ivCup.getMeasuredWidth(), bottom);

                UMUtil.getInstance(ActivityGameCup.this).functionAction("Game_TouZhong_KaiShi", "骰盅游戏_点击开始");
            }

            @Override
            public int getDistanceTime() {
                return 2500;
            }
        });
    }


}
