package app.core.analytics;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for the outside analytics service, which can't be reached from here: it accepts every
 * batch and sends nothing.
 */
class RemoteEventSink implements AnalyticsEventQueue.Sink {
    @Override
    public boolean send(List<Bundle> events) {
        return true;
    }
}
