/*
 * Drives the app's cold start under Robolectric on a 360 by 640 dp xxhdpi screen. launch() builds
 * the launcher activity from the manifest's launch intent, and answerAgreement() presses a button
 * on the agreement dialog that appears. next() then advances the main looper and opens whatever
 * the launch screen started. Screens.reset() runs before each test, so every test begins with a
 * fresh store singleton and an empty analytics event list, and the assertions on events depend on
 * that.
 */
package com.dorvalia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dotools.dtcommon.privacy.AgreementDialog;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.decision.view.activity.ActivityLaunch;
import com.dorvalia.decision.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The app's start (README): the launcher activity from the manifest, the agreement on a first
 * start, the splash, then the main screen, whose picture is written to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    /** Starts the launcher activity named in the manifest and prints it. */
    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the package manager for the launch intent checks the manifest's launcher entry.
        // setup() takes the activity through create, start and resume, so the agreement dialog is
        // already showing when this returns.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launch = Robolectric.buildActivity(ActivityLaunch.class, intent).setup().get();
        System.out.println("screen: " + launch.getClass().getSimpleName());
        return launch;
    }

    /** Lets the splash run out and opens the screen it starts, as the system would. */
    private Activity next(Activity from) {
        // Five seconds of main-looper time lets any delayed posts due within that span run, so the
        // splash moves on without real waiting.
        Screens.idle(5000);
        Activity next = Screens.next(from, MainActivity.class);
        // If nothing was started, the launch screen stayed, so it is returned and callers compare
        // it with the activity they passed in. Screens.next throws an AssertionError instead if a
        // screen other than MainActivity was started.
        if (next == null) {
            return from;
        }
        System.out.println("screen: " + next.getClass().getSimpleName());
        return next;
    }

    private void answerAgreement(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the agreement and still showing. button1 is the dialog's
        // positive button and button2 its negative one, as the printed label shows.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        System.out.println("dialog: agreement, pressing " + (button == android.R.id.button1 ? "同意" : "不同意"));
        dialog.findViewById(button).performClick();
    }

    @Test
    public void firstStartAcceptedReachesMainScreenAndSecondStartSkipsTheAgreement() throws Exception {
        Activity launch = launch();
        answerAgreement(android.R.id.button1);
        // Accepting records the grant and initialises the SDKs at once, before the splash has
        // moved on.
        assertTrue(UMPostUtils.INSTANCE.getEvents().containsAll(Arrays.asList("policy_grant:true", "init")));
        Activity main = next(launch);
        assertEquals(MainActivity.class, main.getClass());
        // The launch screen finishes itself after starting the main screen, so it is not left
        // under it.
        assertTrue(launch.isFinishing());
        savePicture(main, new File("target/main-screen.png"));

        // The next start of the app initialises the SDKs itself, and shows no agreement.
        UMPostUtils.INSTANCE.getEvents().clear();
        // Calling onCreate again on the same application stands for a later process start; the
        // answer stored above makes it initialise without any dialog.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(UMPostUtils.INSTANCE.getEvents().contains("init"));
        // The dialog recorded before the second launch is still the latest one afterwards, which
        // shows no new dialog appeared.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Activity second = launch();
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class, next(second).getClass());
    }

    @Test
    public void declinedAgreementStaysOnLaunchScreen() {
        Activity launch = launch();
        answerAgreement(android.R.id.button2);
        // Declining starts nothing, so next() hands back the launch screen itself; the first-start
        // flag stays set and no init event is posted.
        assertEquals(launch, next(launch));
        assertTrue(AppConfig.isFirstStart());
        assertFalse(UMPostUtils.INSTANCE.getEvents().contains("init"));
    }

    private static void savePicture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // setup() already measured the decor view, so its size is roughly the window's: 360 by 640
        // dp at xxhdpi's factor of three gives about 1080 by 1920 pixels. NATIVE graphics mode
        // makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
