/*
 * Holds a log key with a timeout and its unit; isValid requires a non-empty key and a positive
 * timeout.
 */
package com.jaltatia.libtputility.log.tiny.bean;

import java.util.concurrent.TimeUnit;

public class TimedLogKey {
    private String key;
    private long timeout;
    private TimeUnit timeUnit;

    public String getKey() {
        return key;
    }

    /**
     * Converts with the stored unit, so 2 MINUTES gives 120000; timeUnit must be non-null.
     */
    public long getTimeoutMillis() {
        return timeUnit.toMillis(timeout);
    }

    public boolean isValid() {
        return key != null && !key.isEmpty() && timeout > 0;
    }
}
