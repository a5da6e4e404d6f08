/*
 * Shows what the ad switch does with the TX interstitial. SdkUtil.initAllSdks must set the GDT app
 * id to Constant.TX_APP_ID. One TX_Interstitial is then loaded twice in normal mode and twice in
 * full-screen mode: the first load of each pair has no nextAnswer and fails, and the second plays
 * a complete ad through nextAnswer. Each listener callback is printed and recorded in order, and
 * the GDT log tag must show one show call per mode.
 */
package lorvelio.txInterstitial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dorvalia.decision.Constant;
import com.dorvalia.decision.util.SdkUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.Interaction.Interaction_API_TX;

/**
 * Example (README): what the ad switch does with the TX plug-in, through the GDT stand-in. The app
 * initialises GDT with its app id, then the switch creates TX_Interstitial and loads an ad, normal
 * and full-screen, and gets the listener's answers; this prints them. Run it with
 * {@code mvn -B test -Dtest=TxInterstitialExampleTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class TxInterstitialExampleTest {

    @After
    public void tearDown() {
        // nextAnswer is static, so clearing it keeps an unused answer from reaching a later test.
        UnifiedInterstitialAD.nextAnswer = null;
    }

    @Test
    public void switchInitialisesGdtAndLoadsNormalAndFullScreenInterstitials() {
        Application app = RuntimeEnvironment.getApplication();
        GDTAdSdk.init(app, null); // forget an earlier test's init
        SdkUtil.getInstance(app).initAllSdks();
        System.out.println("GDT app id: " + GDTAdSdk.getAppId());
        assertEquals(Constant.TX_APP_ID, GDTAdSdk.getAppId());

        List<String> answers = new ArrayList<>();
        // Each callback appends its name, with the code and message for errors, so the order of
        // calls can be compared as one list.
        Interaction_API_TX.TXInteractionListener listener = new Interaction_API_TX.TXInteractionListener() {
            private void answer(String answer) {
                System.out.println("  answer: " + answer);
                answers.add(answer);
            }

            @Override
            public void onError(int code, String msg) {
                answer("onError " + code + " " + msg);
            }

            @Override
            public void onClicked() {
                answer("onClicked");
            }

            @Override
            public void onLoad() {
                answer("onLoad");
            }

            @Override
            public void onShow() {
                answer("onShow");
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Interaction_API_TX interstitial = new TX_Interstitial();
        // false runs the normal interstitial first, then true runs the full-screen one, with both
        // using the same object and listener.
        for (boolean full : new boolean[]{false, true}) {
            System.out.println((full ? "full-screen" : "normal") + " load, the stand-in has no ad:");
            interstitial.loadTxInteraction(activity, "YOUR_TX_INTERACTION_POS_ID", full, listener);
            System.out.println((full ? "full-screen" : "normal") + " load, the test plays an ad:");
            // Five ad events are played here, but the listener expects only three answers from
            // them: onShow, onClicked and onLoad, in that order.
            UnifiedInterstitialAD.nextAnswer = l -> {
                l.onADReceive();
                l.onRenderSuccess();
                l.onADExposure();
                l.onADClicked();
                l.onADClosed();
            };
            interstitial.loadTxInteraction(activity, "YOUR_TX_INTERACTION_POS_ID", full, listener);
        }
        interstitial.onDestroy();
        // Each mode yields the same four answers (one error and then the played ad), so the
        // expected list is that sequence twice, eight entries in all.
        List<String> played = Arrays.asList("onError -1 no ad", "onShow", "onClicked", "onLoad");
        List<String> twice = new ArrayList<>(played);
        twice.addAll(played);
        assertEquals(twice, answers);
        List<String> shows = new ArrayList<>();
        // split(":")[0] keeps the method name before the first colon. The expected list holds one
        // show and one showFullScreenAD, so the failed loads must log nothing under this tag.
        ShadowLog.getLogsForTag("UnifiedInterstitialAD").forEach(l -> shows.add(l.msg.split(":")[0]));
        System.out.println("shown by the stand-in: " + shows);
        assertEquals(Arrays.asList("show", "showFullScreenAD"), shows);
    }
}
