/*
 * Robolectric tests for MainActivity, each run against a local config server. setUp writes a
 * temporary JSON file, serves it over HTTP and points the static NetAddress URLs at that server;
 * tearDown stops the server and restores the URLs. The tests check that each tile and link opens
 * its screen, that the double-back exit rule works, and that the push and ad config requests log
 * their results and store the push config. They also check that the stored config survives an
 * unreachable server.
 */
package com.dorvalia.decision.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.dotools.dtcommon.privacy.AgreementActivity;
import com.dotools.dtcommon.privacy.PrivacyPolicyActivity;
import com.dorvalia.common.util.SharedPreferenceUtil;
import com.dorvalia.decision.AppConfig;
import com.dorvalia.decision.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.net.NetAddress;
import com.dorvalia.decision.widget.ViewMainBackGround;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import configserver.ConfigServer;

/** The main screen: tiles, settings, privacy and service links, back rule, config requests. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Saved so tearDown can put back the real addresses, since setUp overwrites these static
     * fields and later tests would otherwise call a stopped server.
     */
    private static final String AD = NetAddress.AD_CONFIG;
    private static final String PUSH = NetAddress.PUSH_CONFIG;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // The adConfig part answers code 200 with empty data, and the pushConfig part answers
        // status 1 with flag 7. The test below looks for flag 7 in the log and in the saved
        // preference.
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, ("{\"adConfig\": {\"code\": 200, \"data\": {}},"
                + " \"pushConfig\": {\"status\": 1, \"data\": {\"flag\": 7}}}").getBytes(StandardCharsets.UTF_8));
        // Port 0 leaves the choice of a free port to the system, and the next line reads the bound
        // port back from the server's address.
        server = ConfigServer.start(0, config);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        NetAddress.AD_CONFIG = base + "/config/ad";
        NetAddress.PUSH_CONFIG = base + "/config/push";
    }

    @After
    public void tearDown() {
        server.stop(0);
        NetAddress.AD_CONFIG = AD;
        NetAddress.PUSH_CONFIG = PUSH;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * its startup requests have begun.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity main, int id) {
        Screens.idle(600);
        main.findViewById(id).performClick();
    }

    @Test
    public void tilesSettingsAndLinksOpenTheirScreens() {
        MainActivity main = main();
        // The first child of the content frame is the inflated layout root, and its first child
        // must be the background view.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof ViewMainBackGround);
        // ids and screens are parallel arrays: clicking ids[i] must open screens[i]. For example,
        // index 7 pairs tvPrivate with PrivacyPolicyActivity, so adding a tile means adding to
        // both arrays at the same index.
        int[] ids = {R.id.ivGameWheel, R.id.ivGameFinger, R.id.ivGameDraw, R.id.ivGameCard, R.id.ivGameDice,
                R.id.ivGameCup, R.id.ivSetting, R.id.tvPrivate, R.id.tvService};
        Class<?>[] screens = {ActivityGameWheel.class, ActivityGameFinger.class, ActivityGameDraw.class,
                ActivityGameCard.class, ActivityGameDice.class, ActivityGameCup.class, ActivitySetting.class,
                PrivacyPolicyActivity.class, AgreementActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // asSubclass turns Class<?> into an Activity class for Screens.next, and throws
            // ClassCastException if an entry is not an Activity.
            assertNotNull(Screens.next(main, screens[i].asSubclass(Activity.class)));
        }
    }

    @Test
    public void secondBackWithinTwoSecondsClosesAndLaterToastsAgain() throws Exception {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        Thread.sleep(2100); // the rule reads System.currentTimeMillis, which Robolectric leaves real here
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Polls for up to 10 seconds (10_000_000_000 ns on the monotonic nanoTime clock), checking
     * every 20 ms. The assert fails with "no log" plus the text once the deadline passes.
     */
    private static void waitForLog(String tag, String text) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (ShadowLog.getLogsForTag(tag).stream().noneMatch(l -> l.msg.contains(text))) {
            assertTrue("no log " + text, System.nanoTime() < end);
            Thread.sleep(20);
            Screens.idle(10);
        }
    }

    @Test
    public void keepsThePushConfigAndGoesOnWhenTheServerIsDown() throws Exception {
        // First run with the server up: the push log must show flag:7, the ad log must reach its
        // end message without any error, and the preference must hold the push JSON.
        main();
        waitForLog(AppConfig.APP_TAG + "getPushConfig", "flag:7");
        waitForLog(AppConfig.APP_TAG + "getAdConfig", "获取配置结束");
        assertTrue(ShadowLog.getLogsForTag(AppConfig.APP_TAG + "getAdConfig").stream().noneMatch(l -> l.msg.contains("error")));
        assertTrue(((String) SharedPreferenceUtil.getParam("sp_push_config", "")).contains("\"flag\":7"));

        // Clearing the log after stopping the server means the waits below see only the second
        // activity's messages. The failed requests must log errors, leave the saved flag 7 in
        // place and keep the screen usable.
        server.stop(0);
        ShadowLog.clear();
        MainActivity main = main();
        waitForLog(AppConfig.APP_TAG + "getPushConfig", "error:");
        waitForLog(AppConfig.APP_TAG + "getAdConfig", "error:");
        assertFalse(main.isFinishing());
        assertTrue(((String) SharedPreferenceUtil.getParam("sp_push_config", "")).contains("\"flag\":7"));
        click(main, R.id.ivGameDice);
        assertNotNull(Screens.next(main, ActivityGameDice.class));
    }
}
