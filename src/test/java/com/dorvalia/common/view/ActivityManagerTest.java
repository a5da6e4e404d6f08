/*
 * Robolectric test that starts two screens and checks three things: ActivityManager follows
 * whichever screen was resumed last, closeAllActivity finishes both screens, and the current name
 * is then empty.
 */
package com.dorvalia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvalia.decision.Screens;
import com.dorvalia.decision.view.activity.ActivitySetting;
import com.dorvalia.decision.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ActivityManager as the application registers it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void tracksTheScreenInFrontAndClosesAll() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Started after main, so setting is resumed last and is expected in front.
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(setting, ActivityManager.currentActivity());
        assertEquals(ActivitySetting.class.getName(), ActivityManager.getCurrentActivityName());

        // Pausing and resuming main brings it back to front, which shows that tracking follows
        // resume rather than creation order.
        main.pause().resume();
        assertEquals(main.get(), ActivityManager.currentActivity());
        ActivityManager.closeAllActivity();
        assertTrue(main.get().isFinishing() && setting.isFinishing());
        // After everything is closed, the name is the empty string, not null.
        assertEquals("", ActivityManager.getCurrentActivityName());
    }
}
