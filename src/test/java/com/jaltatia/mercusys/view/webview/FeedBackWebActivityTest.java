/*
 * Opens the help page from the dashboard's side menu and checks the "feedback" JavaScript bridge
 * on the web view. feedbackPageWithLog waits until the page's URL is the cloud server URL plus
 * "feedback". It then fires the client's page-start hook with that URL and waits until the
 * bridge's getLog returns text. The two tests then read the bridge's answers for that page, or
 * after a page start with a different URL. The bridge methods are called by reflection through
 * call, since only the object is known here.
 */
package com.jaltatia.mercusys.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.router.RouterStandInSupport;
import app.router.Screens;
import app.session.AppCloudContextProvider;
import app.setup.AppPreferences;

/**
 * Side menu, Help: the feedback page is the cloud's feedback page, and the page's bridge hands it
 * the network's device names and the log the router serves (exported over the local link).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackWebActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    /**
     * Looks up a public no-argument method by name and casts its result to String; setAccessible
     * lets the call succeed even when the bridge's class itself is not public.
     */
    private static String call(Object bridge, String method) throws ReflectiveOperationException {
        java.lang.reflect.Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        return (String) m.invoke(bridge);
    }

    /** The feedback page, started in the web view, once the router's log has come. */
    private static WebView feedbackPageWithLog() throws Exception {
        MainActivity main = RouterStandInSupport.dashboard();
        main.findViewById(R.id.help_item).performClick();
        FeedBackWebActivity feedback = Screens.next(main, FeedBackWebActivity.class);
        WebView page = feedback.findViewById(R.id.feedback_web_view);
        String cloud = AppPreferences.getInstance().getString(AppCloudContextProvider.SERVER_URL_KEY, "");
        // Robolectric's web view only records loaded URLs, so the test waits for the recorded URL
        // and then calls onPageStarted itself with the same URL.
        RouterStandInSupport.until(() -> (cloud + "feedback").equals(shadowOf(page).getLastLoadedUrl()));
        page.getWebViewClient().onPageStarted(page, cloud + "feedback", null);

        Object bridge = shadowOf(page).getJavascriptInterface("feedback");
        RouterStandInSupport.until(() -> {
            try {
                return !call(bridge, "getLog").isEmpty();
            } catch (ReflectiveOperationException e) {
                // Rethrows as unchecked, so a missing bridge method fails the wait instead of
                // being swallowed.
                throw new IllegalStateException(e);
            }
        });
        return page;
    }

    @Test
    public void theFeedbackPageGetsTheDeviceNamesAndTheRoutersLog() throws Exception {
        Object bridge = shadowOf(feedbackPageWithLog()).getJavascriptInterface("feedback");
        // getLog returns Base64 text; decoding it as UTF-8 gives the plain log lines.
        String log = new String(Base64.decode(call(bridge, "getLog"), Base64.DEFAULT), StandardCharsets.UTF_8);
        // Passing the log as the message prints the whole log if the expected client line is
        // missing.
        assertTrue(log, log.contains("client 3C-22-FB-01-02-03 online"));
        assertFalse(call(bridge, "getDeviceNames").isEmpty());
    }

    @Test
    public void aSiteALinkLeadsToGetsNothing() throws Exception {
        WebView page = feedbackPageWithLog();
        // After a page start with an unrelated URL, both bridge methods must return empty strings.
        page.getWebViewClient().onPageStarted(page, "https://example.org/", null);
        Object bridge = shadowOf(page).getJavascriptInterface("feedback");
        assertEquals("", call(bridge, "getLog"));
        assertEquals("", call(bridge, "getDeviceNames"));
    }
}
