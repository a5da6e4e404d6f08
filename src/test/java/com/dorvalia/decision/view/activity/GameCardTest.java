package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The card game (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class GameCardTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void cardsFlipOpenAndShutTwiceFromItsTile() {
        ActivityGameCard game = GameWheelTest.openOnNewProject(ActivityGameCard.class, R.id.ivGameCard);
        assertEquals(1, AdUtil.RewardUtil.getDayGameCount());
        RecyclerView grid = game.findViewById(R.id.rvCard);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvInfo)).getText().toString());
        }
        Collections.sort(texts);
        List<String> options = new ArrayList<>(GameWheelTest.OPTIONS);
        Collections.sort(options);
        assertEquals(options, texts);

        for (int card = 0; card < 2; card++) {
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
    }
}
