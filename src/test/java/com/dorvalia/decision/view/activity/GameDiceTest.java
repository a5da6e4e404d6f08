/*
 * Robolectric test of the dice game on a fixed screen size with native graphics. hasFace, which
 * GameCupTest also uses, matches a die's picture against a resource array of face drawables. The
 * test opens the game from its main-screen tile and throws twice. After each throw it checks that
 * the empty picture is hidden, that there are five new dice with their faces, rotation and places,
 * and the day's game count.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dice: the throw button throws five dice into the play area and counts a game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameDiceTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** True if the die shows one of the faces in the given array. */
    static boolean hasFace(ImageView die, int arrayId) {
        // Drawables loaded from the same resource share their constant state, so comparing it by
        // identity tells whether the die's picture is one of the array's faces.
        TypedArray faces = die.getResources().obtainTypedArray(arrayId);
        try {
            for (int i = 0; i < faces.length(); i++) {
                if (die.getResources().getDrawable(faces.getResourceId(i, 0), null).getConstantState()
                        == die.getDrawable().getConstantState()) {
                    return true;
                }
            }
            return false;
        } finally {
            // The array is recycled in finally on every path, whether a face matches or not.
            faces.recycle();
        }
    }

    @Test
    public void eachThrowClearsTheLastAndThrowsFiveDiceIntoThePlayArea() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivGameDice).performClick();
        ActivityGameDice dice = Screens.next(main, ActivityGameDice.class);
        ViewGroup area = dice.findViewById(R.id.mContainer);
        // Before the first throw the play area shows only the empty picture.
        assertEquals(View.VISIBLE, dice.findViewById(R.id.ivEmpty).getVisibility());

        View first = null;
        for (int throwNo = 1; throwNo <= 2; throwNo++) {
            dice.findViewById(R.id.rlBtn).performClick();
            Screens.idle(1500);
            assertEquals(View.GONE, dice.findViewById(R.id.ivEmpty).getVisibility());
            assertEquals(5, area.getChildCount());
            // On the first throw first is null, so this passes at once; on the second it shows
            // that the first throw's die views were removed and new ones were made.
            assertNotSame(first, area.getChildAt(0));
            first = area.getChildAt(0);
            for (int i = 0; i < 5; i++) {
                ImageView die = (ImageView) area.getChildAt(i);
                assertTrue(hasFace(die, R.array.dice_array_dark));
                // thrown from the top left, turned twice, to a place where the whole die shows
                assertEquals(720f, die.getRotation(), 0f);
                assertTrue(die.getTranslationX() >= 0 && die.getTranslationX() + die.getWidth() <= area.getWidth());
                assertTrue(die.getTranslationY() >= 0 && die.getTranslationY() + die.getHeight() <= area.getHeight());
            }
            // Each throw counts one game, giving 1 after the first throw and 2 after the second.
            assertEquals(throwNo, AdUtil.RewardUtil.getDayGameCount());
        }
    }
}
