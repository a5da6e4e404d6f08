/*
 * Robolectric tests of the ad flow. One checks that accepting the launch agreement with the main
 * interstitial switch on leads to MainActivity with isShowHalfSplash. Another checks the
 * interstitial events MainActivity reports, and a third checks how DialogReward passes
 * reward-video answers to its listener. TT_FullVideo.nextAnswer and TT_RewardVideo.nextAnswer
 * script what the next ad load does, and UMPostUtils records the events the app sent. tearDown
 * turns the switch off and clears both scripts so that nothing carries into the next test.
 */
package com.dorvalia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dotools.dtcommon.privacy.AgreementDialog;
import com.dotools.switchmodel.SMHolder;
import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dotools.toutiaolibrary.TT_RewardVideo;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.decision.util.DialogUtil;
import com.dorvalia.decision.util.ad.AdContract;
import com.dorvalia.decision.view.activity.ActivityLaunch;
import com.dorvalia.decision.view.activity.MainActivity;
import com.dorvalia.decision.view.dialog.DialogReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The main-screen interstitial, the launch's half splash, the reward dialog and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @After
    public void tearDown() {
        SMHolder.Companion.getInstance().setOpen(ADVConstant.MAIN_INTERACTION_MORE_ADV_TYPE, false);
        TT_FullVideo.nextAnswer = null;
        TT_RewardVideo.nextAnswer = null;
    }

    /**
     * Keeps only the interstitial's events, which all start with main_chaping; other analytics
     * such as clicks are dropped.
     */
    private static List<String> adEvents() {
        return UMPostUtils.INSTANCE.getEvents().stream()
                .filter(e -> e.startsWith("main_chaping")).collect(Collectors.toList());
    }

    @Test
    public void openInteractionSwitchShowsHalfSplashThenMainLoadsTheInterstitial() {
        SMHolder.Companion.getInstance().setOpen(ADVConstant.MAIN_INTERACTION_MORE_ADV_TYPE, true);
        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        // button1 is the agreement's accept button; the launch screen goes on only after it is
        // clicked.
        agreement.findViewById(android.R.id.button1).performClick();
        Screens.idle(1000);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        // Nothing has started after 1000 ms, but something has after another 600, so the launch
        // waits between 1000 and 1600 ms before opening MainActivity.
        Screens.idle(600);
        Intent intent = shadowOf(launch).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isShowHalfSplash", false));
        assertNotNull(Screens.next(launch, MainActivity.class));
        // No script is set, so the interstitial load fails and the pull-failed event is the only
        // one sent.
        assertEquals(Arrays.asList("main_chaping_pullfailed"), adEvents());
    }

    @Test
    public void interstitialReportsShowClickSkipOnlyWithTheExtra() {
        // Scripts a load that is shown, clicked, skipped and then closed.
        TT_FullVideo.nextAnswer = l -> {
            l.onObShow();
            l.onObVideoBarClick();
            l.onSkippedVideo();
            l.onObClose();
        };
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The script is still unused after a plain start: without isShowHalfSplash, MainActivity
        // loads no interstitial and sends no ad event.
        assertNotNull(TT_FullVideo.nextAnswer);
        assertTrue(adEvents().isEmpty());

        // The main screen's clicks reach analytics through UMUtil.functionAction, with their label.
        Screens.idle(600);
        plain.findViewById(R.id.ivSetting).performClick();
        assertTrue(UMPostUtils.INSTANCE.getEvents().contains("SY_SheZhi:点击"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShowHalfSplash", true);
        // With the extra set, the script is consumed. Only show, click and skip are reported; the
        // close sends no event.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(Arrays.asList("main_chaping_show", "main_chaping_click", "main_chaping_skip"), adEvents());
    }

    @Test
    public void rewardDialogShowsAndPassesEachAnswerOnlyToAGivenListener() {
        List<String> answers = new ArrayList<>();
        AdContract.IAdReward listener = new AdContract.IAdReward() {
            @Override
            public void onLoadError(String msg) {
                answers.add("error:" + msg);
            }

            @Override
            public void onLoadComplete() {
                answers.add("complete");
            }

            @Override
            public void onSkip() {
                answers.add("skip");
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no reward script, the load answers onLoadError with "no ad" while the dialog is
        // showing.
        DialogUtil.showRewardDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogReward && dialog.isShowing());
        assertEquals(Arrays.asList("error:no ad"), answers);

        answers.clear();
        TT_RewardVideo.nextAnswer = l -> {
            l.onLoaded();
            l.onShow();
            l.onSkippedVideo();
            l.onClose();
        };
        DialogUtil.showRewardDialog(activity, listener);
        // onLoaded and onShow pass nothing on. The skip is passed through, and the close arrives
        // as onLoadComplete, so the list reads skip then complete.
        assertEquals(Arrays.asList("skip", "complete"), answers);

        TT_RewardVideo.nextAnswer = l -> {
            l.onSkippedVideo();
            l.onClose();
            l.onError(-1, "no ad");
        };
        // With a null listener, the scripted skip, close and error reach no callback and throw
        // nothing, and the dialog stays shown.
        DialogUtil.showRewardDialog(activity, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
