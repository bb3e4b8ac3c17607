/*
 * Callback contract with a single no-argument method, onEvent.
 */
package app.analytics.api;

public interface Listener {
    void onEvent();
}
