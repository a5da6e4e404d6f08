/*
 * Robolectric tests of the cup game on a fixed 360x640 dp xxhdpi screen with native graphics, so
 * views get real sizes and drawn pixels can be read. Before each test, setUp opens the game from
 * its main-screen tile and keeps it in the cup field. assertThreeDice checks the dice placement
 * and assertCupHidesTheDiceRow checks what the closed cup covers. drag sends touches to the whole
 * activity at a fixed x, and the drag test follows the cup's top through them; the sideways test
 * instead builds its own ScrollImageView inside a bare FrameLayout.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.animation.AnimationHandler;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.widget.ScrollImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The cup: three dice under the cup, the shake, and the cup dragged within its parent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameCupTest {

    private ActivityGameCup cup;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // setup() drives the main activity through create, start and resume, so its tiles can be
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivGameCup).performClick();
        cup = Screens.next(main, ActivityGameCup.class);
    }

    private void assertThreeDice(ViewGroup area) {
        assertEquals(3, area.getChildCount());
        // Each die's x goes into a set, and three distinct values mean no two dice share a column.
        Set<Float> columns = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            ImageView die = (ImageView) area.getChildAt(i);
            assertTrue(GameDiceTest.hasFace(die, R.array.dice_array));
            assertTrue(die.getX() >= 0 && die.getX() + die.getWidth() <= area.getWidth());
            assertTrue(die.getY() >= 0 && die.getY() + die.getHeight() <= area.getHeight());
            columns.add(die.getX());
        }
        assertEquals(3, columns.size());
    }

    /** The closed cup is opaque over the whole dice row above its lower edge, so no die shows beside it. */
    private void assertCupHidesTheDiceRow(View area) {
        View ivCup = cup.findViewById(R.id.ivCup);
        Bitmap drawn = Bitmap.createBitmap(ivCup.getWidth(), ivCup.getHeight(), Bitmap.Config.ARGB_8888);
        ivCup.draw(new Canvas(drawn));
        int[] cupAt = new int[2];
        int[] areaAt = new int[2];
        ivCup.getLocationInWindow(cupAt);
        area.getLocationInWindow(areaAt);
        int top = areaAt[1] - cupAt[1];
        // The pixels read start where the dice area begins relative to the cup (x offset areaAt[0]
        // - cupAt[0], y offset top), span the area's width and run down to the cup's bottom; for
        // example, an area top 50 px below a 300 px cup's top gives 250 rows.
        int[] row = new int[area.getWidth() * (ivCup.getHeight() - top)];
        drawn.getPixels(row, 0, area.getWidth(), areaAt[0] - cupAt[0], top, area.getWidth(), ivCup.getHeight() - top);
        for (int i = 0; i < row.length; i++) {
            // The pixel index is the failure message, so a failure names the first pixel that is
            // not fully opaque.
            assertEquals(i + "", 255, Color.alpha(row[i]));
        }
    }

    @Test
    public void openingCountsAGameAndTheShakePutsThreeNewDice() {
        assertEquals(1, AdUtil.RewardUtil.getDayGameCount());
        ViewGroup area = cup.findViewById(R.id.mDiceContainer);
        Screens.idle(200);
        assertThreeDice(area);
        assertCupHidesTheDiceRow(area);
        // Kept so the check after the shake can show that the first die view was replaced, not
        // reused.
        View before = area.getChildAt(0);

        View shaken = cup.findViewById(R.id.rlContainer);
        cup.findViewById(R.id.rlBtn).performClick();
        boolean shaking = false;
        // AnimationHandler's mAnimationCallbacks holds the running animators; reading it by
        // reflection right after the click shows whether an ObjectAnimator is turning the
        // rlContainer view by its rotation property, which is the shake.
        List<?> running = ReflectionHelpers.getField(AnimationHandler.getInstance(), "mAnimationCallbacks");
        for (Object animator : running) {
            shaking |= animator instanceof ObjectAnimator && ((ObjectAnimator) animator).getTarget() == shaken
                    && "rotation".equals(((ObjectAnimator) animator).getValues()[0].getPropertyName());
        }
        assertTrue(shaking);
        // After 2100 ms the day's game count is still 1, so a shake does not count as a new game.
        Screens.idle(2100);
        assertNotSame(before, area.getChildAt(0));
        assertThreeDice(area);
        assertEquals(1, AdUtil.RewardUtil.getDayGameCount());
    }

    @Test
    public void cupIsDraggedWithinItsParent() {
        Screens.idle(200);
        View ivCup = cup.findViewById(R.id.ivCup);
        // At rest the cup sits on its parent's bottom edge: its top equals the parent's height
        // minus its own height.
        int parent = ((View) ivCup.getParent()).getHeight();
        int height = ivCup.getHeight();
        int rest = ivCup.getTop();
        assertEquals(parent - height, rest);

        // All touches go to the activity at x 540; the down at y 1200 followed by the move to 800
        // lifts the cup by the same 400 px.
        drag(MotionEvent.ACTION_DOWN, 1200);
        drag(MotionEvent.ACTION_MOVE, 800);
        assertEquals(rest - 400, ivCup.getTop());
        // Moving to y 0 would put the top at rest - 1200, so it is held at 0, the parent's top;
        // the move to 3000 is likewise held at the parent's bottom.
        drag(MotionEvent.ACTION_MOVE, 0);
        assertEquals(0, ivCup.getTop());
        assertEquals(height, ivCup.getBottom());
        drag(MotionEvent.ACTION_MOVE, 3000);
        assertEquals(parent, ivCup.getBottom());
        // The cup moves by the change since the previous event, starting from its held place:
        // after being held at the bottom, going from 3000 to 2500 lifts it 500 px to rest - 500,
        // and the up leaves it there.
        drag(MotionEvent.ACTION_MOVE, 2500);
        drag(MotionEvent.ACTION_UP, 2500);
        assertEquals(rest - 500, ivCup.getTop());
        // the shake puts the cup back down
        cup.findViewById(R.id.rlBtn).performClick();
        // The cup is back at rest straight after the click, with no idling.
        assertEquals(rest, ivCup.getTop());
    }

    /** A cup narrower than its parent, away from its left edge, moves sideways up to the parent's right edge. */
    @Test
    public void aNarrowCupMovesSidewaysWithinItsParent() {
        FrameLayout parent = new FrameLayout(cup);
        ScrollImageView narrow = new ScrollImageView(cup);
        parent.addView(narrow);
        // The parent is measured at exactly 1000 by 1000 px to give a bound, and the 200 px wide
        // cup is laid out at 300..500, away from the left edge.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        narrow.layout(300, 300, 500, 500);
        // A 50 px move to the right puts the left at 350; the next 1000 px move would put the
        // right at 1500, so it is held at the parent's width of 1000.
        narrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        narrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 450, 400, 0));
        assertEquals(350, narrow.getLeft());
        narrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1450, 400, 0));
        assertEquals(1000, narrow.getRight());
    }

    private void drag(int action, int y) {
        // The down time and the event time are both the current uptime.
        long now = SystemClock.uptimeMillis();
        cup.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 540, y, 0));
    }
}
