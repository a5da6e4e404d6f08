/*
 * Starts FetchADActivity on its own and steers the full-screen video it requests through
 * TT_FullVideo.nextAnswer, a static hook that is handed the activity's listener. With no hook, the
 * activity finishes at once and, on destroy, clears the listener held by its video object. With a
 * hook that reports a show, it stays open until the close callback arrives.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dorvalia.decision.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import api.fullvideo.FullVideo_API_TT.TTFullVideoListener;

/** FetchADActivity, started directly (nothing in the app opens it): one full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class FetchADActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @After
    public void tearDown() {
        // nextAnswer is static, so clearing it keeps one test's hook out of the next.
        TT_FullVideo.nextAnswer = null;
    }

    @Test
    public void closesWhenThereIsNoAdAndReleasesTheAdOnDestroy() throws Exception {
        ActivityController<FetchADActivity> controller = Robolectric.buildActivity(FetchADActivity.class).setup();
        assertTrue(controller.get().isFinishing());

        Field ad = FetchADActivity.class.getDeclaredField("mAD");
        ad.setAccessible(true);
        Field listener = TT_FullVideo.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The video object is read before destroy so that its listener field can be checked
        // afterwards.
        Object video = ad.get(controller.get());
        controller.pause().stop().destroy();
        assertNull(listener.get(video));
    }

    @Test
    public void staysWhileTheAdShowsAndClosesWithIt() {
        // A one-element array lets the lambda hand the listener out, since a lambda cannot assign
        // a local variable.
        TTFullVideoListener[] shown = new TTFullVideoListener[1];
        TT_FullVideo.nextAnswer = l -> {
            shown[0] = l;
            // The show, bar-click and skip callbacks all arrive during setup, and none of them
            // closes the activity.
            l.onObShow();
            l.onObVideoBarClick();
            l.onSkippedVideo();
        };
        FetchADActivity activity = Robolectric.buildActivity(FetchADActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The close callback is what finishes the activity.
        shown[0].onObClose();
        assertTrue(activity.isFinishing());
    }
}
