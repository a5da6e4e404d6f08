/*
 * Robolectric test of the card game: it opens the game on a new eight-option project through
 * GameWheelTest.openOnNewProject, then checks the grid's layout, its scrolling and the card flips.
 * The single test runs in stages that depend on each other: all eight grid children must be bound
 * for the text and scroll checks, the flip loop starts from shut cards and leaves them shut, and
 * the rebind stage relies on every card having been opened just before setDataList.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.view.adapter.AdapterCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The card game. */
@RunWith(RobolectricTestRunner.class)
public class GameCardTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** Eight cards, more than the screen holds: the grid scrolls in its outer scroll view above the history row. */
    @Test
    public void cardsFlipOpenAndShutTwiceFromItsTile() {
        List<String> options = Arrays.asList("一", "二", "三", "四", "五", "六", "七", "八");
        // The last pick is passed as a JSON array with one entry, so the game has history to show
        // and the history row is visible, as the next assertions check.
        ActivityGameCard game = GameWheelTest.openOnNewProject(ActivityGameCard.class, R.id.ivGameCard, options, "[\"三\"]");
        assertEquals(1, AdUtil.RewardUtil.getDayGameCount());
        View history = game.findViewById(R.id.llHistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        RecyclerView grid = game.findViewById(R.id.rvCard);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> texts = new ArrayList<>();
        // Texts are gathered from the bound children and both lists are sorted, so the check holds
        // whatever order the cards are dealt in; it also needs all eight children bound, since
        // child 7 is used below.
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvInfo)).getText().toString());
        }
        Collections.sort(texts);
        options = new ArrayList<>(options);
        Collections.sort(options);
        assertEquals(options, texts);

        View last = grid.getChildAt(7);
        ((View) grid.getParent()).scrollTo(0, grid.getHeight());
        Rect seen = new Rect();
        assertTrue(last.getGlobalVisibleRect(seen));
        assertEquals(last.getHeight(), seen.height());
        int[] historyAt = new int[2];
        history.getLocationInWindow(historyAt);
        assertTrue(seen.bottom <= historyAt[1]);

        // Cards 0 and 7, the first and the last, are each opened and then shut again; front alpha
        // 1 with back alpha 0 marks an open card, and the reverse marks a shut one.
        for (int card : new int[]{0, 7}) {
            View item = grid.getChildAt(card);
            item.findViewById(R.id.rlContainer).performClick();
            Screens.idle(600);
            assertEquals(1f, item.findViewById(R.id.vFront).getAlpha(), 0);
            assertEquals(0f, item.findViewById(R.id.vBack).getAlpha(), 0);
            item.findViewById(R.id.rlContainer).performClick();
            Screens.idle(600);
            assertEquals(0f, item.findViewById(R.id.vFront).getAlpha(), 0);
            assertEquals(1f, item.findViewById(R.id.vBack).getAlpha(), 0);
        }

        // bound again, as reused cards are, open cards show their backs and flip open
        for (int card = 0; card < 8; card++) {
            // Each card was left shut by the loop above, so clicking all eight opens every one
            // before the rebind.
            grid.getChildAt(card).findViewById(R.id.rlContainer).performClick();
            Screens.idle(600);
        }
        ((AdapterCard) grid.getAdapter()).setDataList(new ArrayList<>(options));
        Screens.idle(600);
        for (int card = 0; card < 8; card++) {
            View item = grid.getChildAt(card);
            assertEquals(0f, item.findViewById(R.id.vFront).getAlpha(), 0);
            assertEquals(1f, item.findViewById(R.id.vBack).getAlpha(), 0);
            item.findViewById(R.id.rlContainer).performClick();
            Screens.idle(600);
            assertEquals(1f, item.findViewById(R.id.vFront).getAlpha(), 0);
        }
    }
}
