/*
 * Robolectric tests of the web screens. They cover ActivityWebView opened through
 * WebUtil.redirect2Web, the same screen started without extras, and MyWebviewActivity and
 * WebviewActivity started with title and web_url extras. They check the title text, the last
 * loaded URL, the loading dialog, the answer to SSL errors and that back finishes each screen.
 */
package com.dorvalia.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvalia.common.R;
import com.dorvalia.decision.Screens;
import com.dorvalia.decision.util.WebUtil;
import com.dorvalia.decision.view.activity.MyWebviewActivity;
import com.dorvalia.decision.view.activity.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The web pages: ActivityWebView as WebUtil opens it, and the two plain web screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void showsTitleLoadsUrlClosesLoadingRefusesOnSslErrorAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.redirect2Web(host, "页面", "https://page.example/");
        // The ActivityWebView that redirect2Web started from host; the title and URL given above
        // should reach it.
        ActivityWebView web = Screens.next(host, ActivityWebView.class);
        assertEquals("页面", ((TextView) web.findViewById(R.id.tvNormalTitle)).getText().toString());
        WebView view = web.findViewById(R.id.wbReport);
        assertEquals("https://page.example/", shadowOf(view).getLastLoadedUrl());
        // At this point the latest dialog is the loading dialog, which is expected to be showing
        // until the page reports progress.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Progress of 30 already hides the loading dialog; the page does not need to finish
        // loading.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 30);
        assertFalse(loading.isShowing());

        // The handler records each answer, so the test sees what the screen decided for the error.
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // An untrusted-certificate error with no certificate attached. The screen is expected to
        // ask through an AlertDialog, answered first with the positive button and then with the
        // negative one.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://page.example/");
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, error);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's handling run before the second error is raised.
        Screens.idle(0);
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, error);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        // Both buttons end in cancel, so a page with an SSL error is never allowed to proceed.
        assertEquals(List.of("cancel", "cancel"), answers);

        web.findViewById(R.id.ivBack).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutBundleToastsAndCloses() {
        // Without extras, the screen shows toast_str2 and finishes itself during setup.
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class).setup().get();
        assertEquals(web.getString(R.string.toast_str2), ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void plainWebScreensShowTitleLoadPageAndBackCloses() {
        // Both plain screens read the same extras, title and web_url, and use the same view ids,
        // so one loop checks both.
        for (Class<? extends Activity> type : List.of(MyWebviewActivity.class, WebviewActivity.class)) {
            Intent intent = new Intent().putExtra("title", "标题").putExtra("web_url", "https://page.example/a");
            Activity web = Robolectric.buildActivity(type, intent).setup().get();
            assertEquals("标题", ((TextView) web.findViewById(R.id.tvNormalTitle)).getText().toString());
            assertEquals("https://page.example/a", shadowOf(web.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
            web.findViewById(R.id.ivBack).performClick();
            assertTrue(web.isFinishing());
        }
    }
}
