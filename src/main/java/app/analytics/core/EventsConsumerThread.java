/*
 * A single shared background thread, started in its constructor when the class loads; its looper
 * runs queued analytics work.
 */
package app.analytics.core;

import android.os.HandlerThread;

public class EventsConsumerThread extends HandlerThread {
    public static final EventsConsumerThread INSTANCE = new EventsConsumerThread("EventsConsumer");

    private EventsConsumerThread(String name) {
        super(name);
        start();
    }
}
