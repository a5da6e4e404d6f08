/*
 * Dice-throwing game: each button tap clears the container, hides the empty placeholder, throws
 * five randomly faced dice to random positions with an animation, and then counts one play for the
 * day. init loads the dice drawable ids once. onResume derives vertical bounds from the screen
 * height and the button's layout height, derives horizontal bounds from the screen width, and
 * fills lists of x and y steps one dice width apart.
 */
package com.dorvalia.decision.view.activity;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvalia.common.util.ImageLoader;
import com.dorvalia.common.util.LogUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.MyApplication;
import com.dorvalia.decision.R;
import com.dorvalia.decision.util.AnimationUtil;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.activity.base.BaseGameActivity;
import com.dorvalia.decision.widget.OnGameMultiClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description:扔骰子游戏
 */

public class ActivityGameDice extends BaseGameActivity {

    private FrameLayout mContainer;
    /**
     * Number of dice thrown on each tap.
     */
    private int diceCount = 5;
    private int maxX, minX, maxY, minY, diceWidth;
    private int[] diceResArray;
    private List<Integer> xTempArray = new ArrayList<>();
    private List<Integer> yTempArray = new ArrayList<>();
    private ImageView ivEmpty;

    @Override
    protected int setLayout() {
        return R.layout.activity_game_dice;
    }

    @Override
    protected String getTvTitleStr() {
        return "扔骰子游戏";
    }

    @Override
    protected int getGameType() {
        return Constant.Define.GAME_DICE;
    }

    @Override
    protected void init() {
        ivEmpty = findViewById(R.id.ivEmpty);
        setTitleBarTransparent();
        mContainer = findViewById(R.id.mContainer);
        // Converted to whole pixels; it sets both the size of each die and the spacing of the step
        // lists.
        diceWidth = (int) getResources().getDimension(R.dimen.x120);
        TypedArray tyArray = getResources().obtainTypedArray(R.array.dice_array_dark);
        diceResArray = new int[getResources().getIntArray(R.array.dice_array_dark).length];
        for (int i = 0; i < getResources().getIntArray(R.array.dice_array_dark).length; i++) {
            diceResArray[i] = tyArray.getResourceId(i, 0);
        }
        tyArray.recycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button's height from its layout, as the first resume comes before any layout pass.
        minY = (int) (rlBtn.getLayoutParams().height + getResources().getDimension(R.dimen.y100));
        // minY is subtracted here as well as the y200 bottom reserve, so maxY is the screen height
        // minus both.
        maxY = (int) (MyApplication.getScreenHeight() - getResources().getDimension(R.dimen.y200) - minY);
        // A fixed 50 raw pixels, not scaled by density; maxX leaves room for one full die at the
        // right edge.
        minX = 50;
        maxX = MyApplication.getScreenWidth() - diceWidth;
        int tempX = minX;
        boolean whileTempX = true;
        while (whileTempX) {
            // A step is added only while more than one dice width remains: with minX 50, width 120
            // and maxX 600 the list becomes [50, 170, 290, 410], because 530 leaves only 70.
            if ((maxX - tempX) > diceWidth) {
                xTempArray.add(tempX);
                tempX += diceWidth;
            } else {
                whileTempX = false;
            }

        }

        int tempY = minY;
        boolean whileTempY = true;
        while (whileTempY) {
            // The same rule vertically, between minY and maxY.
            if ((maxY - tempY) > diceWidth) {
                yTempArray.add(tempY);
                tempY += diceWidth;
            } else {
                whileTempY = false;
            }

        }


    }

    @Override
    protected void initChange() {
        rlBtn.setOnClickListener(new OnGameMultiClickListener() {
            @Override
            protected void doNext() {
                // Once the first throw happens, the placeholder stays hidden for the rest of the
                // activity.
                ivEmpty.setVisibility(View.GONE);
                LogUtil.e(AppConfig.APP_TAG + "ActivityGameDice", "screenY:" + MyApplication.getScreenHeight() + " maxY:" + maxY + " maxX:" + maxX);
                final List<Integer> yList = new ArrayList<>(yTempArray);
                final List<Integer> xList = new ArrayList<>(xTempArray);
                // Clearing first means each tap shows exactly diceCount dice instead of adding to
                // the previous throw.
                mContainer.removeAllViews();
                for (int i = 0; i < diceCount; i++) {
                    ImageView childView = new ImageView(ActivityGameDice.this);
                    mContainer.addView(childView);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(diceWidth, diceWidth);
                    childView.setLayoutParams(lp);
                    ImageLoader.load(diceResArray[(new Random()).nextInt(diceResArray.length)], childView);
                    // nextFloat() * maxX lies in [0, maxX), so the die's right edge stays within
                    // the screen width.
                    int xPosition = (int) (new Random().nextFloat() * maxX);
                    // Random.nextInt throws IllegalArgumentException unless maxY - minY -
                    // diceWidth is positive. For example, with a screen height of 1920, minY 300,
                    // y200 of 200 and width 120, maxY is 1420 and y falls in [0, 1000).
                    int yPosition = new Random().nextInt(maxY - minY - diceWidth);
                    AnimationUtil.executeDiceAnim(childView, xPosition, yPosition, 720, 1000);
                }

                // Counted per throw, after the dice are placed, unlike the card and cup games,
                // which count once in init.
                AdUtil.RewardUtil.addDayGameCount();

            }
        });
    }

}
