/*
 * Adapts TinyLog's Sink to android.util.Log, printing each line at its own priority.
 */
package com.jaltatia.libtputility.log.tiny;

import android.util.Log;

/**
 * Writes each line to logcat.
 */
public class LogcatSink implements TinyLog.Sink {
    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        // A throwable's stack trace follows the message on new lines.
        String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
        Log.println(priority, tag, text);
    }

    @Override
    public void flush() {
    }
}
