/*
 * Process-wide singleton holding a session start time in whole seconds since the epoch;
 * getStartTime returns 0 until updateStartTime has run.
 */
package app.analytics.core;

public class SessionTimer {

    private static SessionTimer instance;

    private int startTime = 0;

    private SessionTimer() {
    }

    public static SessionTimer getInstance() {
        if (instance == null) {
            synchronized (SessionTimer.class) {
                if (instance == null) {
                    instance = new SessionTimer();
                }
            }
        }
        return instance;
    }

    public int getStartTime() {
        return startTime;
    }

    public void updateStartTime() {
        // Integer division drops the milliseconds, for example 12345 ms becomes 12 s.
        startTime = (int) (System.currentTimeMillis() / 1000);
    }
}
