/*
 * Turns app events and screen views into Bundles and queues them for the remote analytics service.
 * There is one shared instance. init builds the queue once, on a Handler bound to
 * EventsConsumerThread's looper and with a RemoteEventSink, and then applies the enabled flag.
 * Each track method fills a Bundle under the KEY_ constants and hands it to collect. collect drops
 * the Bundle unless collection is enabled and a queue exists.
 */
package app.core.analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.analytics.core.EventsConsumerThread;

import com.jaltatia.cloud.context.CloudContext;

/**
 * The app's analytics entry point. While collection is enabled (the user accepted the agreement
 * and analytics), each event and screen becomes a Bundle queued for the remote service; nothing is
 * collected before init or while disabled.
 */
public class AnalyticsTracker {
    /**
     * RemoteEventSink names an event by the KEY_ACTION value when that key is present, and by the
     * KEY_SCREEN value otherwise.
     */
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LABEL = "label";
    public static final String KEY_SCREEN = "screen";
    public static final String KEY_DURATION = "duration";

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Both fields are volatile so that track calls on any thread read them without taking the lock
     * that init holds.
     */
    private volatile boolean enabled;
    private volatile AnalyticsEventQueue queue;
    private CloudContext cloudContext;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public synchronized void init(Context context, CloudContext cloudContext, boolean enabled) {
        this.cloudContext = cloudContext;
        // A repeated init keeps the existing queue and any events still waiting in it, and
        // replaces only the context and the flag.
        if (queue == null) {
            queue = new AnalyticsEventQueue(new Handler(EventsConsumerThread.INSTANCE.getLooper()), new RemoteEventSink(context));
        }
        // This runs after the queue exists, so init(..., false) also clears that queue.
        setCollectionEnabled(enabled);
    }

    /**
     * Turning collection off also drops the events not yet sent.
     */
    public void setCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        // The local copy makes the null check and the clear act on the same queue.
        AnalyticsEventQueue current = queue;
        if (!enabled && current != null) {
            current.clear();
        }
    }

    private void collect(Bundle event) {
        AnalyticsEventQueue current = queue;
        if (enabled && current != null) {
            current.add(event);
        }
    }

    public void trackScreen(String screenName) {
        Bundle event = new Bundle();
        event.putString(KEY_SCREEN, screenName);
        collect(event);
    }

    public void trackEvent(String category, String action) {
        // A null screen and a null label mean neither key is written.
        trackEvent(null, category, action, null);
    }

    public void trackEvent(String category, String action, String label) {
        trackEvent(null, category, action, label);
    }

    /**
     * An event raised on the named screen.
     */
    public void trackEvent(String screenName, String category, String action, String label) {
        Bundle event = new Bundle();
        if (screenName != null) {
            event.putString(KEY_SCREEN, screenName);
        }
        event.putString(KEY_CATEGORY, category);
        event.putString(KEY_ACTION, action);
        if (label != null) {
            event.putString(KEY_LABEL, label);
        }
        collect(event);
    }

    /**
     * An event that took durationMillis.
     */
    public void sendTimedEvent(String category, String action, String label, long durationMillis) {
        Bundle event = new Bundle();
        event.putString(KEY_CATEGORY, category);
        event.putString(KEY_ACTION, action);
        // Unlike trackEvent, this puts the label key even when label is null, so the Bundle then
        // holds the key with a null value.
        event.putString(KEY_LABEL, label);
        event.putLong(KEY_DURATION, durationMillis);
        collect(event);
    }
}
