package app.log.file;

import android.content.Context;
import android.util.Log;

import com.jaltatia.libtputility.log.tiny.TinyLog;
import com.jaltatia.libtputility.log.tiny.bean.LogBlock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps log lines in memory and writes them out as encrypted LogBlock files under
 * files/log/&lt;prefix&gt;: on flush, or by itself once the buffer holds blockSize characters
 * (0: only on flush). A block that can't be encrypted (no public key yet) is dropped.
 */
public class FileLogSink implements TinyLog.Sink {
    private final String directory;
    private final long blockSize;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private FileLogSink(String directory, long blockSize) {
        this.directory = directory;
        this.blockSize = blockSize;
    }

    public static FileLogSink create(Context context, String prefix, long blockSize) {
        File dir = new File(new File(context.getFilesDir(), "log"), prefix);
        return new FileLogSink(dir.getAbsolutePath(), blockSize);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        boolean full;
        synchronized (buffer) {
            buffer.append(timeFormat.format(new Date())).append(' ').append(priority).append(' ')
                    .append(tag).append(": ").append(message).append('\n');
            if (throwable != null) {
                buffer.append(Log.getStackTraceString(throwable)).append('\n');
            }
            full = blockSize > 0 && buffer.length() >= blockSize;
        }
        if (full) {
            flush();
        }
    }

    @Override
    public void flush() {
        String content;
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            content = buffer.toString();
            buffer.setLength(0);
        }
        try {
            new LogBlock(content).saveToDirectory(directory);
        } catch (Exception e) {
            Log.w("FileLogSink", "log block dropped: " + e);
        }
    }
}
