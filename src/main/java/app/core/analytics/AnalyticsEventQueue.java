package app.core.analytics;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting for the analytics service. Each add schedules a flush on the handler's thread;
 * a flush hands every waiting event to the sink in one batch, and a batch the sink could not send
 * is put back in front of newer events, to go with the next flush.
 */
class AnalyticsEventQueue {
    interface Sink {
        /**
         * @return false when the batch could not be sent
         */
        boolean send(List<Bundle> events);
    }

    private final Handler handler;
    private final Sink sink;
    private final List<Bundle> pending = new ArrayList<>();
    private final Runnable flushTask = this::flush;

    AnalyticsEventQueue(Handler handler, Sink sink) {
        this.handler = handler;
        this.sink = sink;
    }

    void add(Bundle event) {
        synchronized (pending) {
            pending.add(event);
        }
        handler.removeCallbacks(flushTask);
        handler.post(flushTask);
    }

    void clear() {
        synchronized (pending) {
            pending.clear();
        }
    }

    void flush() {
        List<Bundle> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (!sink.send(batch)) {
            synchronized (pending) {
                pending.addAll(0, batch);
            }
        }
    }
}
