/*
 * Static logging entry point: tag() or the global-tag shortcuts build a Logger, and its level
 * methods call dispatch, which hands the line to every sink in the order added. Sinks sit in a
 * copy-on-write list, so a dispatch already running keeps iterating its own snapshot while a sink
 * is added.
 */
package com.jaltatia.libtputility.log.tiny;

import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Log facade: every line goes to each sink added. A line carries the tag given with tag(), else
 * the global tag.
 */
public class TinyLog {

    public interface Sink {
        void log(int priority, String tag, String message, Throwable throwable);

        void flush();
    }

    private static final List<Sink> sinks = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a tag set on one thread is seen by lines logged on others.
     */
    private static volatile String globalTag = "TinyLog";

    public static void addSink(Sink sink) {
        sinks.add(sink);
    }

    public static void flush() {
        for (Sink sink : sinks) {
            sink.flush();
        }
    }

    public static void setGlobalTag(String tag) {
        globalTag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    /**
     * Each shortcut builds a new Logger from the current global tag, while a Logger kept from
     * tag() keeps its own tag.
     */
    public static void d(String message) {
        tag(globalTag).d(message);
    }

    public static void i(String message) {
        tag(globalTag).i(message);
    }

    public static void w(String message) {
        tag(globalTag).w(message);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        tag(globalTag).e(throwable, message, args);
    }

    static void dispatch(int priority, String tag, String message, Throwable throwable) {
        for (Sink sink : sinks) {
            sink.log(priority, tag, message, throwable);
        }
    }

    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void v(String message) {
            dispatch(Log.VERBOSE, tag, message, null);
        }

        public void d(String message) {
            dispatch(Log.DEBUG, tag, message, null);
        }

        public void i(String message) {
            dispatch(Log.INFO, tag, message, null);
        }

        public void w(String message) {
            dispatch(Log.WARN, tag, message, null);
        }

        public void e(String message) {
            dispatch(Log.ERROR, tag, message, null);
        }

        /**
         * message is a format when args are given.
         */
        public void e(Throwable throwable, String message, Object... args) {
            // With no args the message is used as it is, so e(t, "50%") logs 50%, while e(t,
            // "%d%%", 50) formats to the same text.
            String text = args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
            dispatch(Log.ERROR, tag, text, throwable);
        }
    }
}
