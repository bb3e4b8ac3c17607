/*
 * Forwards log text to the shared LogStore singleton, or clears it, only while the static enabled
 * flag is true; otherwise each call returns at once.
 */
package com.jaltatia.mercusys.core;

import app.cache.store.LogStore;

public class DebugLogger {
    private static boolean enabled;

    public final static void clearLog() {
        if (!enabled) {
            return;
        }

        LogStore.getInstance().clear();
    }

    public final static void log(String log) {
        if (!enabled) {
            return;
        }

        LogStore.getInstance().append(log);
    }
}
