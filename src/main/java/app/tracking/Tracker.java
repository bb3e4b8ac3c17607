/*
 * Hands out one lazily created tracker, made under a class lock with a second null check, whose
 * record and flush bodies are empty.
 */
package app.tracking;

import java.text.SimpleDateFormat;

public class Tracker {

    private static Tracker instance;

    // Date formats are built on class load but not kept
    static {
        // The patterns give a calendar date and a two-digit hour of day.
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("HH");
    }

    private Tracker() {}

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized(Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }

        return instance;
    }

    // No-op
    public void record(String action) {
    }

    // No-op
    public void flush() {
    }
}
