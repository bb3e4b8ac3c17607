/*
 * Callback for a destroyed view; it takes no arguments.
 */
package app.speedtest.server;

public interface ViewDestroyListener {
    void onDestroyView();
}
