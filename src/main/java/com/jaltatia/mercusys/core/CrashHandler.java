package com.jaltatia.mercusys.core;

import android.content.Context;

import app.log.AppLog;

/**
 * Logs an uncaught exception and flushes the log before the handler that was in place (the
 * system's, which ends the process) takes over.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLog.logTaggedThrowable("CrashHandler", throwable, "uncaught in " + thread.getName());
        AppLog.flush();
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
