/*
 * Checks how AnalyticsEventQueue batches events on Robolectric. Flushes are posted to a
 * main-looper Handler and run when the test idles that looper. The sender stub records a batch and
 * reports true only while reachable is set, so a test can make a send fail and then see the batch
 * kept.
 */
package app.core.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsEventQueueTest {
    private final List<List<Bundle>> sent = new ArrayList<>();
    private boolean reachable = true;

    private AnalyticsEventQueue queue() {
        // The sender's boolean tells the queue whether the batch went out; false keeps the events
        // for the next flush.
        return new AnalyticsEventQueue(new Handler(Looper.getMainLooper()), events -> {
            if (reachable) {
                sent.add(events);
            }
            return reachable;
        });
    }

    private static Bundle event(String action) {
        Bundle event = new Bundle();
        event.putString("action", action);
        return event;
    }

    @Test
    public void queuedEventsGoOutTogetherOnTheNextFlush() {
        AnalyticsEventQueue queue = queue();
        queue.add(event("a"));
        queue.add(event("b"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        // Both adds land in one batch in the order they were added, so index 1 holds the second
        // event.
        assertEquals("b", sent.get(0).get(1).getString("action"));
    }

    @Test
    public void aBatchThatFailsIsSentFirstNextTime() {
        AnalyticsEventQueue queue = queue();
        reachable = false;
        queue.add(event("a"));
        shadowOf(Looper.getMainLooper()).idle();
        reachable = true;
        queue.add(event("b"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        // The failed batch comes first and the new event joins it, which gives one batch of two.
        assertEquals("a", sent.get(0).get(0).getString("action"));
        assertEquals(2, sent.get(0).size());
    }

    @Test
    public void clearedEventsAreNeverSent() {
        AnalyticsEventQueue queue = queue();
        queue.add(event("a"));
        // clear runs before the looper does, which drops the queued event, so the flush has
        // nothing to send.
        queue.clear();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, sent.size());
    }
}
