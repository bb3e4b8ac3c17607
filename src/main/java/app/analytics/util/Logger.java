/*
 * Static log helpers that write under tag "TPA" only while enabled is true. logError goes to
 * AppLog.verbose, logInfo to AppLog.warn, and logEvent logs the name and encrypted parameters
 * through logInfo.
 */
package app.analytics.util;

import app.log.AppLog;

import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;

public class Logger {
    public static boolean enabled = true;

    public static void logError(String text) {
        if (enabled) {
            AppLog.verbose("TPA", text);
        }
    }

    public static void logInfo(String text) {
        if (enabled) {
            AppLog.warn("TPA", text);
        }
    }

    public static void logEvent(TempEventRecord event){
        logInfo(event.getEventName()+" : "+event.getEncryptedParam());
    }
}
