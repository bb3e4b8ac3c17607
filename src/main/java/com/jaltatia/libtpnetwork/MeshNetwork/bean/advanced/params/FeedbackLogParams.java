/*
 * Carries the requested log level, sent as "log_level", with LogLevel naming the allowed values.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedbackLogParams {
    @SerializedName("log_level")
    private int logLevel;

    /**
     * Source retention keeps this annotation out of class files. Its constants run from 0
     * (emergency) to 7 (debug), and an unset logLevel stays 0, which equals LOG_EMERGE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        int LOG_EMERGE = 0;
        int LOG_ALERT = 1;
        int LOG_CRIT = 2;
        int LOG_ERR = 3;
        int LOG_WARNING = 4;
        int LOG_NOTICE = 5;
        int LOG_INFO = 6;
        int LOG_DEBUG = 7;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
