/*
 * Contract for adding, removing and clearing Listeners, plus start and stop.
 */
package app.analytics.api;

public interface ListenerRegistry {
    void addListener(Listener listener);

    void removeListener(Listener listener);

    void clearListeners();

    void start();

    void stop();
}
