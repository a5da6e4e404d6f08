/*
 * Lays out AdapterMenu with three tiles in a two-column vertical staggered grid with a 12-pixel
 * StaggeredSpacesItemDecoration. It then reads back each item's span and decoration offsets, and
 * checks that a click on a tile image passes its index to the menu listener.
 */
package com.dorvalia.decision.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AdapterMenu and StaggeredSpacesItemDecoration (another version's menu, not in the app). */
@RunWith(RobolectricTestRunner.class)
public class AdapterMenuTest {

    @Test
    public void headerSpansBothColumnsAndColumnsShareOneSpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(grid);
        list.addItemDecoration(new StaggeredSpacesItemDecoration(12));
        AdapterMenu adapter = new AdapterMenu(activity);
        List<Integer> clicked = new ArrayList<>();
        // clicked::add serves as the menu callback, so every value the adapter reports is
        // collected in order.
        adapter.setIMenu(clicked::add);
        adapter.setDataList(Arrays.asList(R.drawable.tile_wheel, R.drawable.tile_card, R.drawable.tile_dice));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Screens.idle(600);

        Rect[] offsets = new Rect[3];
        boolean[] full = new boolean[3];
        int[] column = new int[3];
        for (int i = 0; i < 3; i++) {
            // findViewByPosition gives null for an item that has not been laid out, so all three
            // tiles must fit on screen after the idle above.
            View item = grid.findViewByPosition(i);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) item.getLayoutParams();
            full[i] = lp.isFullSpan();
            column[i] = lp.getSpanIndex();
            offsets[i] = new Rect();
            // Fills the Rect with the left, top, right and bottom offsets that all of the list's
            // decorations give this child.
            grid.calculateItemDecorationsForChild(item, offsets[i]);
        }
        assertTrue(full[0]);
        assertFalse(full[1] || full[2]);
        // Position 0 spans both columns and gets 12 on every side. In column 0, item 1 gets left
        // and bottom 12 only, while item 2 in column 1 gets left, right and bottom 12. The gap
        // between the columns is therefore a single 12, not 24.
        assertEquals(new Rect(12, 12, 12, 12), offsets[0]);
        assertEquals(0, column[1]);
        assertEquals(new Rect(12, 0, 0, 12), offsets[1]);
        assertEquals(1, column[2]);
        assertEquals(new Rect(12, 0, 12, 12), offsets[2]);

        grid.findViewByPosition(2).findViewById(R.id.ivMenu).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }
}
