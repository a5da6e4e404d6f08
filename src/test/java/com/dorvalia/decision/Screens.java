package com.dorvalia.decision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.decision.db.helper.StorageQueryHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** Test support: opens screens as the app opens them, and forgets state that outlives one test. */
public final class Screens {

    private Screens() {
    }

    /** The singletons keep the application of an earlier test: each test starts from a new store. */
    public static void reset() throws Exception {
        Field instance = StorageQueryHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UMPostUtils.INSTANCE.getEvents().clear();
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen that {@code from} started last, as the system would, or null if none. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
