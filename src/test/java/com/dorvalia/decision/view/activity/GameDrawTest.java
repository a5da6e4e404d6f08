/*
 * Robolectric tests of the draw game, opened from its main-screen tile on the first stored
 * project, whose options are GameWheelTest.FIRST. A draw runs between two clicks on ivOperate and
 * changes the shown option as it goes; stopping it brings up the result dialog, which
 * GameWheelTest.closeResult checks and closes. The tests let both real time (Thread.sleep) and
 * looper time (Screens.idle) pass while a draw runs, and the second test also edits the stored
 * project between draws.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.dorvalia.decision.util.ad.AdUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The draw game. */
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
        // The option text must use a font of its own rather than the default typeface.
        assertNotEquals(Typeface.DEFAULT, option.getTypeface());
        List<String> picks = new ArrayList<>();
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.ivOperate).performClick();
            assertTrue(game.findViewById(R.id.ivOperate).isSelected());
            // Real and looper time both pass so the draw goes on for a while before it is stopped.
            Thread.sleep(300);
            Screens.idle(600);
            assertTrue(GameWheelTest.FIRST.contains(option.getText().toString()));
            game.findViewById(R.id.ivOperate).performClick();
            assertFalse(game.findViewById(R.id.ivOperate).isSelected());
            Screens.idle(0); // the last tick's text
            String shown = option.getText().toString();
            String pick = GameWheelTest.closeResult("今天吃什么", GameWheelTest.FIRST);
            assertEquals(shown, pick);
            // The newest pick goes to the front and any earlier equal pick is removed, so picks
            // mirrors the history row with each option at most once.
            picks.remove(pick);
            picks.add(0, pick);
            assertEquals(picks, GameWheelTest.history(game));
            assertEquals(round, AdUtil.RewardUtil.getDayGameCount());
            Screens.idle(600);
        }
    }

    /** A draw stopped on a late option, the options then cut to two: the next draw wraps into them. */
    @Test
    public void drawAfterTheOptionsShrankStopsOnOneOfThemAndLeavingStopsTheDraw() throws Exception {
        ActivityGameDraw game = GameWheelTest.openFromTile(ActivityGameDraw.class, R.id.ivGameDraw);
        TextView option = game.findViewById(R.id.tvOption);
        View operate = game.findViewById(R.id.ivOperate);
        operate.performClick();
        // The clock is advanced, then the test polls in 5 ms steps until the shown option is the
        // fourth or fifth of FIRST, so the draw stops on an index past the two options the project
        // is about to be cut to.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        while (!GameWheelTest.FIRST.subList(3, 5).contains(option.getText().toString())) {
            Thread.sleep(5);
            Screens.idle(0);
        }
        operate.performClick();
        GameWheelTest.closeResult("今天吃什么", GameWheelTest.FIRST);
        // The shown project is looked up by the game's last chosen id and its options are
        // rewritten to A and B; the pause and resume then give the game the chance to pick up the
        // stored change.
        StorageBean shown = StorageQueryHelper.getInstance().getStorageById(StorageBean.getLastChooseId(Constant.Define.GAME_DRAW));
        shown.setDetailInfo(new Gson().toJson(Arrays.asList("A", "B")));
        StorageQueryHelper.getInstance().saveStorage(shown);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnResume(game);

        Screens.idle(600);
        operate.performClick();
        Thread.sleep(200);
        Screens.idle(600);
        operate.performClick();
        assertFalse(operate.isSelected());
        Screens.idle(0);
        // The last shown index was 3 or 4, yet the shown text must equal the dialog's pick and lie
        // in A and B, so the next draw wraps into the shorter list.
        assertEquals(option.getText().toString(), GameWheelTest.closeResult("今天吃什么", Arrays.asList("A", "B")));

        Screens.idle(600);
        operate.performClick();
        // The screen is destroyed while a draw runs; after both real and looper time pass, the
        // main looper must have no pending tick left.
        instrumentation.callActivityOnDestroy(game);
        Thread.sleep(100);
        Screens.idle(0);
        Thread.sleep(200);
        assertTrue("no tick after the screen is gone", shadowOf(Looper.getMainLooper()).isIdle());
    }
}
