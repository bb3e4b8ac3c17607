/*
 * Runs the app's analytics path end to end on Robolectric against a CloudStandIn server. The test
 * turns collection on in AnalyticsTracker and tracks a screen while the account has no token, then
 * checks that the server kept no batch. It then registers and logs in, tracks a click, and
 * inspects the single batch the server holds. Tracking work runs on EventsConsumerThread, so after
 * each tracking call the test waits for that thread's looper before reading the server's batches.
 */
package app.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import app.analytics.core.EventsConsumerThread;
import app.analytics.util.crypto.CryptoUtils;
import app.core.analytics.AnalyticsTracker;
import app.core.cloud.repository.RepositoryFactory;
import app.session.AppCloudContextProvider;
import app.session.CloudContextManager;
import app.setup.AppPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;

import standin.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The events the app tracks (AnalyticsTracker, as the app starts it) go through EventUploader and
 * TPCloudManager to the cloud stand-in, which takes them only with a signed-in account's token.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    private CloudStandIn cloud;

    @Before
    public void startCloud() throws IOException {
        cloud = new CloudStandIn(0);
        cloud.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Waits for what the analytics thread has in hand: a flush, then the upload it starts. */
    private static void awaitAnalytics() throws InterruptedException {
        // There are two rounds. A marker posted to the looper runs only after the messages queued
        // before it, so the first round waits past the flush and the second past the upload the
        // flush posted. Each wait is capped at 10 s and fails the test if the cap is reached.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            new Handler(EventsConsumerThread.INSTANCE.getLooper()).post(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void trackedEventsReachTheCloudOnceSignedIn() throws Exception {
        AppPreferences.getInstance().putString(AppCloudContextProvider.SERVER_URL_KEY, cloud.getUrl());
        CloudContextManager.init(new AppCloudContextProvider(RuntimeEnvironment.getApplication()));
        CloudContext context = CloudContextManager.contextFor(new TCAccountBean("ana-analytics@example.com", "secret"));
        // Collection is switched on before anything is tracked, so both tracking calls below are
        // recorded.
        AnalyticsTracker.getInstance().setCollectionEnabled(true);

        // Without a token the cloud refuses the batch; the event waits for the next one.
        AnalyticsTracker.getInstance().trackScreen("ScreenAccountMain");
        awaitAnalytics();
        assertTrue(cloud.getAnalyticsBatches().isEmpty());

        TCAccountRepository accounts = RepositoryFactory.get(context, TCAccountRepository.class);
        accounts.registerAccount("ana-analytics@example.com", "Ana", "secret", "en_US", "DE", false).blockingAwait();
        accounts.login(accounts.getCurrentAccount(), null, null, null, null, false).blockingFirst();
        AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionAccountMain", "AccountMainEditAvatar");
        awaitAnalytics();

        List<JsonObject> batches = cloud.getAnalyticsBatches();
        // There is exactly one batch because the refused first attempt left nothing on the server.
        assertEquals(1, batches.size());
        assertEquals("android", batches.get(0).get("source").getAsString());
        JsonArray events = batches.get(0).getAsJsonArray("eventList");
        // The screen tracked before sign-in is the second-to-last event and the click is the last,
        // so the refused event was kept and went out in the same batch as the new one.
        JsonObject screen = events.get(events.size() - 2).getAsJsonObject();
        JsonObject click = events.get(events.size() - 1).getAsJsonObject();
        assertEquals("ScreenAccountMain", screen.get("eventId").getAsString());
        assertEquals("ActionAccountMain", click.get("eventId").getAsString());
        // The user id is sent in the form CryptoUtils.encrypt gives for the account email, not as
        // plain text.
        assertEquals(CryptoUtils.encrypt("ana-analytics@example.com"), click.get("userId").getAsString());
        JsonObject params = click.getAsJsonObject("eventParams").getAsJsonObject("plaintextEventParam");
        // The label passed to trackEvent ends up in the plaintext event parameters under
        // AnalyticsTracker.KEY_LABEL.
        assertEquals("AccountMainEditAvatar", params.get(AnalyticsTracker.KEY_LABEL).getAsString());
    }
}
