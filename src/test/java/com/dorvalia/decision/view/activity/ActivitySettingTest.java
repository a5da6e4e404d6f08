/*
 * Checks the settings screen: the vibrate and sound switches, what they store, and whether the
 * shared vibrate and sound helpers obey them. It also checks where the edit, suggestion, rating
 * and about rows lead. vibrateAndPlay() calls SystemUtil.vibrate and SoundUtil.startPlaySound as
 * the games do and reports what the shadows recorded, so each switch state is judged by its effect
 * and not only by AppConfig. Rebuilding the screen at the end shows that the switches read the
 * stored values.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvalia.common.view.activity.ActivityWebView;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.Constant;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.SoundUtil;
import com.dorvalia.decision.util.SystemUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Settings: the switches and what obeys them, and the four rows. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    private ActivitySetting setting() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    /** Vibrates and plays a sound as the games do; true for each that happened. */
    private static boolean[] vibrateAndPlay(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Cancelling first clears any earlier vibration, so isVibrating reflects only the call
        // below.
        vibrator.cancel();
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.finger_touch_down);
        // The shadow media player only prepares data sources it has media info for; this registers
        // the sound as 100 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player created from here on; a fresh list per call keeps earlier calls'
        // players out.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SystemUtil.vibrate(context);
        SoundUtil.startPlaySound(context, uri, false);
        // An empty list counts as not played; otherwise the first player created must have reached
        // STARTED.
        boolean played = !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED;
        return new boolean[]{shadowOf(vibrator).isVibrating(), played};
    }

    @Test
    public void switchesShowStoreAndRuleVibrationAndSound() {
        ActivitySetting setting = setting();
        Switch vibrate = setting.findViewById(R.id.swVibrate);
        Switch sound = setting.findViewById(R.id.swSound);
        assertTrue(vibrate.isChecked() && sound.isChecked());
        boolean[] done = vibrateAndPlay(setting);
        // Both switches start on, and both effects happen.
        assertTrue(done[0] && done[1]);

        vibrate.performClick();
        assertFalse(AppConfig.isVibrateOpen());
        done = vibrateAndPlay(setting);
        // Turning vibration off alone stops the vibrate helper and leaves sound playing.
        assertTrue(!done[0] && done[1]);

        sound.performClick();
        vibrate.performClick();
        assertFalse(AppConfig.isSoundOpen());
        done = vibrateAndPlay(setting);
        // With sound off and vibration back on, the result is the reverse.
        assertTrue(done[0] && !done[1]);

        // A new settings screen shows the stored states, not the defaults.
        setting = setting();
        assertTrue(((Switch) setting.findViewById(R.id.swVibrate)).isChecked());
        assertFalse(((Switch) setting.findViewById(R.id.swSound)).isChecked());
    }

    @Test
    public void rowsOpenProjectsMailStoreAndAbout() throws Exception {
        ActivitySetting setting = setting();
        setting.findViewById(R.id.rlEdit).performClick();
        ActivityProject project = Screens.next(setting, ActivityProject.class);
        assertEquals(Constant.Define.PROJECT_NORMAL,
                project.getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE).getInt(Constant.IntentKeys.PROJECT_TYPE, -1));
        // Unlike a bare start, this one carries its bundle, so it stays open.
        assertFalse(project.isFinishing());

        setting.findViewById(R.id.rlSuggest).performClick();
        Intent mail = shadowOf(setting).getNextStartedActivity();
        // The suggestion row composes mail through ACTION_SENDTO with a mailto address as its
        // data.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app.example", mail.getDataString());

        setting.findViewById(R.id.rlRate).performClick();
        // With no app resolving the market link, nothing is started and a toast reports it.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
        Uri market = Uri.parse("market://details?id=" + setting.getPackageName());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Details";
        // Registering an activity for ACTION_VIEW on the market URI makes the same press start it.
        // The 600 ms idle keeps the second press apart from the first on the test clock.
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        Screens.idle(600);
        setting.findViewById(R.id.rlRate).performClick();
        assertEquals(market, shadowOf(setting).getNextStartedActivity().getData());

        setting.findViewById(R.id.rlAbout).performClick();
        ActivityWebView about = Screens.next(setting, ActivityWebView.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tvNormalTitle)).getText().toString());
        // The web view loads the about page URL held in Constant.
        assertEquals(Constant.SETTING_ABOUT, shadowOf(about.<android.webkit.WebView>findViewById(R.id.wbReport)).getLastLoadedUrl());
        // Stripping the asset URL prefix gives the path inside the assets; open() throws if that
        // file is missing, which fails the test.
        assertNotNull(setting.getAssets().open(Constant.SETTING_ABOUT.replace("file:///android_asset/", "")));
    }
}
