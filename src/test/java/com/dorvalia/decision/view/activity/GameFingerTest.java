/*
 * Robolectric tests of the finger game on a fixed screen with native graphics. touch builds
 * multi-pointer events with ids counting up from first and x set by id, sends them to the activity
 * and records the countdown text. await idles the main looper in real time until a condition holds
 * or time runs out, recording every text it sees, so shown gathers the countdown's texts in the
 * order they appear. The media player shadow adds each new player to sounds; played counts players
 * whose data source matches one of three sound URIs, and vibrated reads the vibrator shadow's
 * total.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.common.view.dialog.DialogCommonNotice;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.ad.AdUtil;
import com.dorvalia.decision.widget.ViewFingerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The finger game. ViewFinger runs on Timer threads: the tests wait in real time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameFingerTest {
    /**
     * The countdown label's text while the game waits for fingers; tests compare it with what is
     * shown before and after a round.
     */
    private static final String WAIT = "请放置2个以上的手指于屏幕上";

    /**
     * Synchronized because, as the class comment says, the game runs on Timer threads, so players
     * may be created off the test thread; played copies the list before reading it.
     */
    private final List<ShadowMediaPlayer> sounds = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
    /**
     * Insertion order keeps each countdown text once, in the order it first appeared, and the
     * first test compares the whole sequence.
     */
    private final Set<String> shown = new LinkedHashSet<>();
    private ActivityGameFinger finger;
    private ViewGroup vFinger;
    private TextView countDown;
    /** The first finger's pointer id, and the fingers' height. */
    private int first;
    /**
     * touch reads both first and y, and tests change them to describe the fingers that are still
     * down.
     */
    private int y = 900;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        for (int id = 1; id <= 3; id++) {
            // Each of the three sounds is given media info with a 100 ms duration and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private static DataSource sound(int n) {
        Context context = RuntimeEnvironment.getApplication();
        // The URI is an android.resource URI built from the package name and the number 0x7f0f0000
        // plus n; played compares players' data sources with it.
        return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + (0x7f0f0000 + n)));
    }

    private int played(int n) {
        int count = 0;
        for (ShadowMediaPlayer player : new ArrayList<>(sounds)) {
            count += sound(n).equals(player.getDataSource()) ? 1 : 0;
        }
        return count;
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivGameFinger).performClick();
        finger = Screens.next(main, ActivityGameFinger.class);
        vFinger = finger.findViewById(R.id.vFinger);
        countDown = finger.findViewById(R.id.tvCountDown);
        shown.add(countDown.getText().toString());
    }

    /** Fingers with ids from first on; finger id i at (200 + 250 i, y). */
    private void touch(int action, int fingers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = first + i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // With first 0, three fingers sit at x 200, 450 and 700; once first becomes 1, two
            // fingers sit at 450 and 700.
            coords[i].x = 200 + 250 * (first + i);
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        // This full obtain form carries the per-pointer properties and coordinates; meta state,
        // buttons, device, edge flags, source and flags are zero and the precision is 1.
        finger.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        Screens.idle(10);
        shown.add(countDown.getText().toString());
    }

    private static int pointer(int action, int index) {
        // Packs the pointer index into the action's index bits, which ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP use to name the finger that changed; index 2 gives POINTER_DOWN | 2 <<
        // 8.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /**
     * Idles the main looper every 20 ms and returns true as soon as done holds, or false once
     * millis of real time pass; given a condition that is always false, it simply waits while
     * recording texts.
     */
    private boolean await(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(countDown.getText().toString());
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private long vibrated() {
        return shadowOf((Vibrator) finger.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void threeFingersGetRingsCountDownAndOneIsChosen() throws Exception {
        open();
        touch(MotionEvent.ACTION_DOWN, 1);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 2);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 3);
        int[] dark = finger.getResources().getIntArray(R.array.finger_dark);
        int[] light = finger.getResources().getIntArray(R.array.finger_light);
        // Three fingers give three rings, each with the dark and light colour at its own index,
        // centred on its finger within 1 px and turned to 180 degrees.
        assertEquals(3, vFinger.getChildCount());
        for (int i = 0; i < 3; i++) {
            View ring = vFinger.getChildAt(i);
            assertEquals(dark[i], (int) ReflectionHelpers.getField(ring, "paintColorLarge"));
            assertEquals(light[i], (int) ReflectionHelpers.getField(ring, "paintColorThin"));
            assertEquals(200 + 250 * i, ring.getX() + ring.getWidth() / 2f, 1f);
            assertEquals(900, ring.getY() + ring.getHeight() / 2f, 1f);
            assertEquals(180f, ring.getRotation(), 0f);
        }
        // At this point there are 50 ms of vibration and three plays of the first sound, one for
        // each finger.
        assertEquals(50, vibrated());
        assertEquals(3, played(1));

        // Waits up to 12 s of real time for the rings to narrow to one, the chosen finger, then
        // 300 ms more to catch any later text.
        assertTrue(await(12000, () -> vFinger.getChildCount() == 1));
        await(300, () -> false);
        // The texts seen, in order, are the waiting prompt and then the countdown from 3 to 1, and
        // no others.
        assertEquals(Arrays.asList(WAIT, "倒计时 3 秒", "倒计时 2 秒", "倒计时 1 秒"), new ArrayList<>(shown));
        assertEquals(View.GONE, finger.findViewById(R.id.llCountDown).getVisibility());
        assertEquals(true, ReflectionHelpers.getField(vFinger.getChildAt(0), "showDotLine"));
        assertEquals(1, AdUtil.RewardUtil.getDayGameCount());
        // Total vibration reaches 1000 ms and the third sound plays once; subtracting the three
        // first-sound plays and that one, every other player is the second sound.
        assertEquals(1000, vibrated());
        assertEquals(1, played(3));
        assertEquals(sounds.size() - 4, played(2));
    }

    @Test
    public void sixthFingerGetsNoRingAndLiftingBeforeTheLoopResetsWithSoundAndVibrationOff() throws Exception {
        AppConfig.setSound(false);
        AppConfig.setVibrate(false);
        open();
        touch(MotionEvent.ACTION_DOWN, 1);
        // Fingers two to six go down; the sixth gets no ring, which leaves five rings.
        for (int fingers = 2; fingers <= 6; fingers++) {
            touch(pointer(MotionEvent.ACTION_POINTER_DOWN, fingers - 1), fingers);
        }
        assertEquals(5, vFinger.getChildCount());
        assertTrue(shown.contains("倒计时 3 秒"));
        // Dropping to one finger before the countdown ends resets the round: after 3.5 s the
        // waiting prompt and the countdown row are back, there are no rings, no game is counted,
        // and with sound and vibration off there are no players and no vibration.
        touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), 2);
        touch(MotionEvent.ACTION_UP, 1);
        await(3500, () -> false);
        assertEquals(WAIT, countDown.getText().toString());
        assertEquals(View.VISIBLE, finger.findViewById(R.id.llCountDown).getVisibility());
        assertEquals(0, vFinger.getChildCount());
        assertEquals(0, AdUtil.RewardUtil.getDayGameCount());
        assertEquals(0, sounds.size());
        assertEquals(0, vibrated());
    }

    /** The first of three fingers lifts: the others' rings follow them; lifting one more resets the round. */
    @Test
    public void ringsFollowTheFingersLeftAndOneFingerLeftResetsTheRound() throws Exception {
        open();
        touch(MotionEvent.ACTION_DOWN, 1);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 2);
        touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 3);
        // The finger with id 0 lifts, so the following events describe only the other two: first
        // becomes 1 and y moves to 1000.
        touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 3);
        first = 1;
        y = 1000;
        touch(MotionEvent.ACTION_MOVE, 2);
        assertEquals(2, vFinger.getChildCount());
        for (int i = 0; i < 2; i++) {
            View ring = vFinger.getChildAt(i);
            // The two remaining rings follow their fingers to x 450 and 700 at y 1000.
            assertEquals(450 + 250 * i, ring.getX() + ring.getWidth() / 2f, 1f);
            assertEquals(1000, ring.getY() + ring.getHeight() / 2f, 1f);
        }
        // Lifting one more finger leaves a single finger, and after waiting the round is reset.
        touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 2);
        await(4500, () -> false);
        assertEquals(WAIT, countDown.getText().toString());
        assertEquals(0, vFinger.getChildCount());
        assertEquals(0, AdUtil.RewardUtil.getDayGameCount());
    }

    /** A ring's colour set after it is laid out shows once it is built. */
    @Test
    public void aRingShowsAColourSetAfterLayout() {
        open();
        touch(MotionEvent.ACTION_DOWN, 1);
        Screens.idle(1500);
        ViewFingerItem ring = (ViewFingerItem) vFinger.getChildAt(0);
        // A red large colour is set and then build() is called, after layout; drawing the ring to
        // a bitmap must give at least one pure red pixel.
        ring.setLargeColor(Color.RED).build();
        Screens.idle(10);
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        int[] pixels = new int[ring.getWidth() * ring.getHeight()];
        drawn.getPixels(pixels, 0, ring.getWidth(), 0, 0, ring.getWidth(), ring.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));
    }

    @Test
    public void huaweiNoticeShowsOnceOnlyOnHuawei() {
        open();
        // On the default manufacturer no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowBuild.setManufacturer("HUAWEI");
        // With the manufacturer set to HUAWEI, opening the game shows the notice with the
        // finger_notice text.
        open();
        DialogCommonNotice notice = (DialogCommonNotice) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(finger.getString(R.string.finger_notice), notice.getMsgTxt());
        notice.dismiss();
        // After the notice is dismissed, opening again shows no new dialog: the latest dialog is
        // still the dismissed one and it stays hidden.
        open();
        assertEquals(notice, ShadowDialog.getLatestDialog());
        assertFalse(notice.isShowing());
    }
}
