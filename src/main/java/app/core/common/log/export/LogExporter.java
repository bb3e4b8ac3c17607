package app.core.common.log.export;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jaltatia.mercusys.core.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.log.AppLog;

/**
 * Copies the app's log files (files/log, as the file log sink writes them) to a folder the user can
 * reach: &lt;external files&gt;/&lt;company&gt;/&lt;app&gt;.
 */
public class LogExporter {

    private LogExporter() {
    }

    /**
     * The export is open in debuggable builds only.
     */
    public static boolean isLogUnlocked() {
        AppContext app = AppContext.instance;
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * @param flushFirst writes out the buffered log lines before copying
     * @return the folder the files went to, or null when there was nothing to copy or copying failed
     */
    public static String saveLogToFolder(Context context, boolean flushFirst, String company, String appName) {
        if (context == null) {
            return null;
        }
        if (flushFirst) {
            AppLog.flush();
        }
        File source = new File(context.getFilesDir(), "log");
        File base = context.getExternalFilesDir(null);
        if (!source.isDirectory() || base == null) {
            return null;
        }
        File target = new File(new File(base, company), appName);
        try {
            copy(source, target);
        } catch (IOException e) {
            AppLog.warn("LogExporter", "log export failed: " + e);
            return null;
        }
        return target.getAbsolutePath();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
