/*
 * Covers the project list screen as users reach it from settings and from the games, and supplies
 * the static helpers that the operate-screen test reuses. fromSettings() clicks through the main
 * screen, settings and the edit row, and load() waits out the list's background loading. rows()
 * and text() read the cards. A list must pass through load() before its rows are read, because the
 * worker-thread load the dialog waits on is what fills them. Checks cover card content, colour and
 * grid spacing, the delete confirmation, a missing bundle, an empty store, and the project last
 * picked for each game.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.db.bean.StorageBean;
import com.dorvalia.decision.db.helper.StorageQueryHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The project list from settings (编辑决定), deleting, and picking a project for a game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ActivityProjectTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** Main screen → settings → 编辑决定, as the user opens the list. */
    static ActivityProject fromSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivSetting).performClick();
        ActivitySetting setting = Screens.next(main, ActivitySetting.class);
        setting.findViewById(R.id.rlEdit).performClick();
        // Each hop goes through Screens.next, which fails if the click started a different screen.
        return load(Screens.next(setting, ActivityProject.class));
    }

    /** The list loads on a worker thread: runs the main looper until the loading dialog closes. */
    static <T extends Activity> T load(T activity) throws Exception {
        // Each round sleeps 20 ms of real time so the worker thread can finish, then runs 200 ms
        // of looper time so its result is delivered. After at most 100 rounds, about two seconds
        // of real sleep, the assertion below fails. The latest dialog must be the loading dialog
        // shown during setup.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            Screens.idle(200);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    static RecyclerView rows(Activity list) { return list.findViewById(R.id.rvProject); }

    static String text(Object parent, int id) {
        // Either an activity or a view can be the place the id is looked up in.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void settingsListsEveryProjectAsAColouredCardWithItsOptionsInAnEvenGrid() throws Exception {
        ActivityProject list = fromSettings();
        List<StorageBean> stored = StorageQueryHelper.getInstance().getStorageList();
        // The child count equals the stored count only while every card is laid out, which the
        // default projects are at this screen size.
        assertEquals(stored.size(), rows(list).getChildCount());
        int[] colors = list.getResources().getIntArray(R.array.menu_color);
        for (int i = 0; i < stored.size(); i++) {
            View card = rows(list).getChildAt(i);
            assertEquals(stored.get(i).getTitle(), text(card, R.id.tvTitle));
            RecyclerView grid = card.findViewById(R.id.rvDetail);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(new Gson().fromJson(stored.get(i).getDetailInfo(), List.class).size(), grid.getChildCount());
            // Card colours cycle through menu_color by position: with five colours, the card at
            // index 5 takes colour 0 again. The centre pixel of the card's background view is
            // compared.
            assertEquals(colors[i % colors.length], middlePixel(card.findViewById(R.id.vBg)));
        }
        RecyclerView grid = rows(list).getChildAt(0).findViewById(R.id.rvDetail);
        // The first card needs at least four options: a, b and c fill the first row of three
        // spans, and d starts the second row.
        View a = grid.getChildAt(0), b = grid.getChildAt(1), c = grid.getChildAt(2), d = grid.getChildAt(3);
        int space = b.getLeft() - a.getRight();
        assertTrue(space > 0);
        // Horizontal and vertical gaps match within one pixel, and the first and last columns are
        // equally wide, so the spacing is even.
        assertEquals(space, c.getLeft() - b.getRight(), 1);
        assertEquals(space, d.getTop() - a.getBottom(), 1);
        assertEquals(a.getWidth(), c.getWidth(), 1);
    }

    @Test
    public void deleteAsksAndOnlySureRemovesTheProject() throws Exception {
        ActivityProject list = fromSettings();
        StorageBean second = StorageQueryHelper.getInstance().getStorageList().get(1);
        int count = rows(list).getChildCount();
        // Cancel and the close icon each dismiss the dialog and keep the project, which the check
        // at the top of the next round confirms; only dia_ok deletes it.
        for (int button : new int[]{R.id.tvCancel, R.id.ivClose, R.id.dia_ok}) {
            assertNotNull(StorageQueryHelper.getInstance().getStorageById(second.getId()));
            Screens.idle(600);
            rows(list).getChildAt(1).findViewById(R.id.vDelete).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("确定要删除该项目吗？", text(dialog.getWindow().getDecorView(), R.id.dia_msg));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // A short idle lets the posted results run before the toast and the card count are read.
        Screens.idle(100);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(StorageQueryHelper.getInstance().getStorageById(second.getId()));
        assertEquals(count - 1, rows(list).getChildCount());
    }

    @Test
    public void withoutItsBundleTheListClosesAndAnEmptyListClosesTheLoadingDialog() throws Exception {
        // Built without the BUNDLE extra, the list shows a load-failure toast and finishes at
        // once.
        ActivityProject bare = Robolectric.buildActivity(ActivityProject.class).setup().get();
        assertEquals("加载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());

        for (StorageBean bean : StorageQueryHelper.getInstance().getStorageList()) {
            StorageQueryHelper.getInstance().deleteStorage(bean);
        }
        // With every project deleted, the list must still close its loading dialog, or load()
        // fails, and it shows no cards.
        assertEquals(0, rows(fromSettings()).getChildCount());
    }

    @Test
    public void aGameShowsTheProjectPickedForItAndOtherGamesKeepTheirOwn() throws Exception {
        List<StorageBean> stored = StorageQueryHelper.getInstance().getStorageList();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivGameWheel).performClick();
        ActivityGameWheel wheel = Screens.next(main, ActivityGameWheel.class);
        // With no choice stored for the wheel, it shows the first stored project.
        assertEquals(stored.get(0).getTitle(), text(wheel, R.id.tvTitle));
        wheel.findViewById(R.id.llRight).performClick();
        ActivityProject pick = load(Screens.next(wheel, ActivityProject.class));
        // Tapping the card at index 2 picks that project and closes the picker.
        rows(pick).getChildAt(2).findViewById(R.id.rlAll).performClick();
        assertTrue(pick.isFinishing());
        // The result arrives as RESULT_CANCELED and the wheel still shows the picked title, so the
        // wheel does not need an OK result code to update.
        shadowOf(wheel).receiveResult(pick.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(stored.get(2).getTitle(), text(wheel, R.id.tvTitle));

        // The draw game reloads on resume, and picks for itself only.
        main.findViewById(R.id.ivGameDraw).performClick();
        // Kept as a controller so that the pause and resume below can be driven by hand.
        ActivityController<ActivityGameDraw> draw =
                Robolectric.buildActivity(ActivityGameDraw.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals(stored.get(0).getTitle(), text(draw.get(), R.id.tvTitle));
        draw.get().findViewById(R.id.llRight).performClick();
        rows(load(Screens.next(draw.pause().get(), ActivityProject.class))).getChildAt(1).findViewById(R.id.rlAll).performClick();
        assertEquals(stored.get(1).getTitle(), text(draw.resume().get(), R.id.tvTitle));
        // Picking for the draw game left the wheel's stored choice on the project at index 2.
        assertEquals(stored.get(2).getId(), StorageBean.getLastChooseId(Constant.Define.GAME_WHEEL));
    }

    private static int middlePixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For a 300 by 200 view this samples (150, 100); integer division rounds odd sizes down.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
