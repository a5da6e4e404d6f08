package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The draw game (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class GameDrawTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** A new store and no project picked yet: the draws on the first stored project it shows are kept. */
    @Test
    public void drawCyclesAndStopsOnTheShownOptionTwiceFromItsTileOnANewStore() throws Exception {
        ActivityGameDraw game = GameWheelTest.openFromTile(ActivityGameDraw.class, R.id.ivGameDraw);
        TextView option = game.findViewById(R.id.tvOption);
        assertNotEquals(Typeface.DEFAULT, option.getTypeface());
        List<String> picks = new ArrayList<>();
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.ivOperate).performClick();
            assertTrue(game.findViewById(R.id.ivOperate).isSelected());
            Thread.sleep(300);
            Screens.idle(600);
            assertTrue(GameWheelTest.FIRST.contains(option.getText().toString()));
            game.findViewById(R.id.ivOperate).performClick();
            assertFalse(game.findViewById(R.id.ivOperate).isSelected());
            Screens.idle(0); // the last tick's text
            String shown = option.getText().toString();
            String pick = GameWheelTest.closeResult("今天吃什么", GameWheelTest.FIRST);
            assertEquals(shown, pick);
            picks.remove(pick);
            picks.add(0, pick);
            assertEquals(picks, GameWheelTest.history(game));
            assertEquals(round, AdUtil.RewardUtil.getDayGameCount());
            Screens.idle(600);
        }
    }
}
