package app.log.remote;

import android.content.Context;

import com.jaltatia.libtputility.log.tiny.TinyLog;

/**
 * Stand-in for the log upload service, which can't be reached from here and whose calls the code
 * does not show: it takes every line and sends nothing.
 */
public class RemoteLogSink implements TinyLog.Sink {

    public static RemoteLogSink create(Context context) {
        return new RemoteLogSink();
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
    }

    @Override
    public void flush() {
    }
}
