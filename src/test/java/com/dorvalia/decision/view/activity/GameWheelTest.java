/*
 * Robolectric tests of the wheel game on a fixed screen with native graphics, together with static
 * helpers that the other game tests share. openFromTile opens a game from the main screen;
 * openOnNewProject first stores a new project and then switches the game to it through
 * ActivityProject. history reads the history row, closeResult checks and closes the result dialog
 * and returns its pick, and colourAt samples the drawn wheel at an angle so a test can tell where
 * it stopped.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.dialog.DialogChoose;
import com.dorvalia.decision.widget.ViewWheel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The wheel game, with the history row and the result dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameWheelTest {
    /**
     * The options of the project that the spin test creates.
     */
    static final List<String> OPTIONS = Arrays.asList("面条", "米饭", "粥", "包子");
    /** The first project of a new store. */
    static final List<String> FIRST = Arrays.asList("火锅", "烧烤", "麻辣烫", "饺子", "披萨", "寿司");

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** Opens the game from its main-screen tile; with no project picked, it shows the first stored one. */
    static <T extends Activity> T openFromTile(Class<T> type, int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        T game = Screens.next(main, type);
        assertEquals("今天吃什么", text(game, R.id.tvTitle));
        return game;
    }

    /**
     * Makes a project 午饭 with the given options and history after the stored ones, opens the game
     * from its main-screen tile on the first stored project, then picks the new one with 换个决定.
     */
    static <T extends Activity> T openOnNewProject(Class<T> type, int tile, List<String> options, String lastPick) {
        // The stored list is read before the new project is saved, so the project joins after the
        // stored ones; it is later picked at adapter position 4 of the project list.
        StorageQueryHelper.getInstance().getStorageList();
        StorageBean bean = new StorageBean();
        bean.setTitle("午饭");
        bean.setDetailInfo(new com.google.gson.Gson().toJson(options));
        // A null last pick leaves the new project with no history, while a JSON array gives it
        // some.
        bean.setLastPick(lastPick);
        StorageQueryHelper.getInstance().saveStorage(bean);
        T game = openFromTile(type, tile);
        assertEquals("换个决定", text(game, R.id.tvRightText));
        // On the first stored project, opened fresh, the history row is hidden.
        assertEquals(View.GONE, game.findViewById(R.id.llHistory).getVisibility());

        game.findViewById(R.id.llRight).performClick();
        ActivityProject project = Screens.next(game, ActivityProject.class);
        RecyclerView list = project.findViewById(R.id.rvProject);
        // Polls up to 100 times, 50 ms apart, until the project list has bound position 4.
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(4) == null; i++) {
            Screens.idle(50);
        }
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlAll).performClick();
        assertTrue(project.isFinishing());
        // The return from ActivityProject is replayed by hand: the game pauses, its request is
        // answered with RESULT_CANCELED and no data, and it resumes; after that its title must
        // read the new project.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        Screens.idle(100);
        assertEquals("午饭", text(game, R.id.tvTitle));
        return game;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The history row's texts, in order; empty while it is hidden. */
    static List<String> history(Activity game) {
        Screens.idle(100);
        List<String> texts = new ArrayList<>();
        RecyclerView row = game.findViewById(R.id.rvPick);
        // The visibility check stops the loop at once when the row is hidden, so a hidden row
        // gives an empty list even if it still has children.
        for (int i = 0; game.findViewById(R.id.llHistory).getVisibility() == View.VISIBLE && i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i).findViewById(R.id.tvText)).getText().toString());
        }
        return texts;
    }

    /** Checks the result dialog shows the project and a pick, closes it with its button, returns the pick. */
    static String closeResult(String title, List<String> options) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogChoose && dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        String pick = ((TextView) dialog.findViewById(R.id.tvChoose)).getText().toString();
        // The pick is the failure message, so a failure shows the text that was not an option.
        assertTrue(pick, options.contains(pick));
        dialog.findViewById(R.id.rlBtn).performClick();
        assertFalse(dialog.isShowing());
        return pick;
    }

    @Test
    public void wheelSpinsTwiceFromItsTileAfterChangingTheProject() {
        ActivityGameWheel game = openOnNewProject(ActivityGameWheel.class, R.id.ivGameWheel, OPTIONS, null);
        ViewWheel wheel = game.findViewById(R.id.vWheel);
        List<String> picks = new ArrayList<>();
        for (int round = 1; round <= 2; round++) {
            game.findViewById(R.id.vStart).performClick();
            assertTrue(wheel.isRotating());
            // Clock time passes between starting and stopping, and the 4000 ms idle then lets the
            // wheel come to rest.
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
            game.findViewById(R.id.vStart).performClick();
            Screens.idle(4000);
            assertFalse(wheel.isRotating());
            String pick = closeResult("午饭", OPTIONS);
            // The newest pick moves to the front and any earlier copy is removed, so picks mirrors
            // the history row.
            picks.remove(pick);
            picks.add(0, pick);
            assertEquals(picks, history(game));
            assertEquals(round, AdUtil.RewardUtil.getDayGameCount());
        }
    }

    /** A new store and no project picked yet: the picks on the first stored project it shows are kept. */
    @Test
    public void wheelOnANewStoreStopsOnTheGivenOptionAndHistoryKeepsEachPickOnceAcrossReopening() {
        ActivityGameWheel game = openFromTile(ActivityGameWheel.class, R.id.ivGameWheel);
        ViewWheel wheel = game.findViewById(R.id.vWheel);
        int[] segmentColours = new int[FIRST.size()];
        for (int i = 0; i < FIRST.size(); i++) {
            // Each segment's colour is sampled before any spin, in the middle of its arc; with six
            // segments, segment i is at (i + 0.5) * 60 degrees, so segment 2 is at 150.
            segmentColours[i] = colourAt(wheel, (i + 0.5) * 360 / FIRST.size());
        }
        // After each spin the colour under the pointer (angle 0) must equal the target segment's
        // colour, and the dialog must show FIRST.get(target).
        for (int target : new int[]{2, 1, 2}) {
            wheel.rotateWheel(target);
            Screens.idle(4000);
            assertEquals(segmentColours[target], colourAt(wheel, 0));
            assertEquals(FIRST.get(target), closeResult("今天吃什么", FIRST));
        }
        // Index 2 was picked twice, yet it appears once, moved to the front ahead of index 1.
        assertEquals(Arrays.asList("麻辣烫", "烧烤"), history(game));

        game.finish();
        // The history must survive finishing the game and reopening it from the tile.
        assertEquals(Arrays.asList("麻辣烫", "烧烤"), history(openFromTile(ActivityGameWheel.class, R.id.ivGameWheel)));
    }

    @Test
    public void withNoProjectStoredTheWheelClosesAndItsStartDoesNothing() {
        // All projects are deleted, so the wheel finishes at once when it opens and its start
        // button does not set it rotating.
        for (StorageBean bean : StorageQueryHelper.getInstance().getStorageList()) {
            StorageQueryHelper.getInstance().deleteStorage(bean);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivGameWheel).performClick();
        ActivityGameWheel game = Screens.next(main, ActivityGameWheel.class);
        assertTrue(game.isFinishing());
        game.findViewById(R.id.vStart).performClick();
        assertFalse(game.<ViewWheel>findViewById(R.id.vWheel).isRotating());
    }

    /** The wheel's colour at the given angle clockwise from the top (the pointer), inside the texts. */
    private static int colourAt(View wheel, double degrees) {
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // Samples at a fifth of the width from the centre; x uses sin and y subtracts cos because
        // screen y grows downward, so 0 degrees is straight up and 90 is to the right; a 1000 by
        // 1000 wheel sampled at 0 degrees reads (500, 300).
        double distance = wheel.getWidth() * 0.2;
        return bitmap.getPixel((int) (wheel.getWidth() / 2 + distance * Math.sin(Math.toRadians(degrees))),
                (int) (wheel.getHeight() / 2 - distance * Math.cos(Math.toRadians(degrees))));
    }
}
