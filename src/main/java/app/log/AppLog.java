/*
 * Static logging facade over TinyLog. init records which of the logcat, file and remote sinks are
 * wanted and adds them. applySinks adds the same set again from those stored flags, possibly with
 * a different file prefix. The other methods forward a message at one level, either under a
 * per-call tag or untagged. applySinks acts only on what init stored, so it adds nothing if init
 * has not run first.
 */
package app.log;

import android.content.Context;

import app.log.file.FileLogSink;
import app.log.remote.RemoteLogSink;

import com.jaltatia.libtputility.log.tiny.LogcatSink;
import com.jaltatia.libtputility.log.tiny.TinyLog;

/**
 * Static facade over TinyLog. Sink flags are kept so applySinks can add the same sinks again later.
 */
public class AppLog {

    /**
     * Written only by init and read by applySinks; all three are false until init runs.
     */
    private static boolean logcatEnabled = false;
    private static boolean fileEnabled = false;
    private static boolean remoteEnabled = false;

    public static void flush() {
        TinyLog.flush();
    }

    public static void setGlobalTag(String tag) {
        TinyLog.setGlobalTag(tag);
    }

    public static void info(String tag, String message) {
        TinyLog.tag(tag).i(message);
    }

    public static void infoDefault(String message) {
        // Logs at info level under the fixed tag "tiny-log".
        info("tiny-log", message);
    }

    public static void debugDefault(String message) {
        TinyLog.d(message);
    }

    public static void verbose(String tag, String message) {
        TinyLog.tag(tag).v(message);
    }

    public static void logTaggedThrowable(String tag, Throwable throwable, String message, Object... arg) {
        TinyLog.tag(tag).e(throwable, message, arg);
    }

    public static void logThrowable(Throwable throwable, String message, Object... arg) {
        TinyLog.e(throwable, message, arg);
    }

    public static void logMessage(String message) {
        TinyLog.i(message);
    }

    public static void warn(String tag, String message) {
        TinyLog.tag(tag).w(message);

    }

    /**
     * @param logcatEnabled 是否开启logcat日志sink
     * @param fileEnabled   是否开启file日志sink
     * @param remoteEnabled 是否开启remote日志sink
     */
    public static void init(Context context, String prefixTag, boolean logcatEnabled, boolean fileEnabled, boolean remoteEnabled) {
        AppLog.logcatEnabled = logcatEnabled;
        AppLog.fileEnabled = fileEnabled;
        AppLog.remoteEnabled = remoteEnabled;

        if (logcatEnabled) {
            TinyLog.addSink(new LogcatSink());
        }

        if (fileEnabled) {
            // The file sink is built from the prefix tag with a third argument of 0L.
            TinyLog.addSink(FileLogSink.create(context, prefixTag, 0L));
        }

        if (remoteEnabled) {
            TinyLog.addSink(RemoteLogSink.create(context));
        }

    }

    public static void error(String tag, String message) {
        TinyLog.tag(tag).e(message);
    }

    /**
     * Adds again the sinks that were enabled in init.
     */
    public static void applySinks(Context context, String privatePrefix) {
        // Each call creates new sink instances, so a sink enabled in init is added once more per
        // call.
        if (logcatEnabled) {
            TinyLog.addSink(new LogcatSink());
        }

        if (fileEnabled) {
            TinyLog.addSink(FileLogSink.create(context, privatePrefix, 0L));
        }

        if (remoteEnabled) {
            TinyLog.addSink(RemoteLogSink.create(context));
        }
    }

    public static void debug(String tag, String message) {
        TinyLog.tag(tag).d(message);
    }

    public static void resetTag(String tag) {
        // Passes the tag string to TinyLog.w as an untagged warning message.
        TinyLog.w(tag);
    }
}
