/*
 * Forwards an action string to the app log at verbose level under a fixed tag.
 */
package app.tracking;

import app.log.AppLog;

public class Trace {

    public static void log(String action) {
        AppLog.verbose("IAM", action);
    }
}
