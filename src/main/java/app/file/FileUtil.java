/*
 * Static helpers for the local filesystem. Recursive deletion and size totals walk directory trees
 * depth first through listFiles. One helper creates a directory together with its parents, and
 * another turns a file array into a list sorted by name.
 */
package app.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtil {
    public static boolean deleteRecursively(File path) {
        try {
            // A null or missing path returns false, as does a SecurityException anywhere in the
            // walk.
            if (path == null || !path.exists()) {
                return false;
            }

            // Children go first because File.delete fails on a non-empty directory; failures on
            // children are ignored, so the result reflects only whether this path itself was
            // removed.
            if (!path.isFile()) {
                File[] files = path.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }
            return path.delete();
        } catch (SecurityException ignored) {

        }

        return false;
    }

    public static boolean createDirectory(String path) {
        if (path == null) {
            return false;
        }

        File dir = new File(path);
        // Returns false when a directory already exists here, and also when mkdirs fails, for
        // example because a plain file occupies the path.
        if (!dir.exists() || !dir.isDirectory()) {
            return dir.mkdirs();
        }

        return false;
    }

    public static long sizeOf(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                return file.length();
            } else {
                long sizes = 0;
                File[] fileList = file.listFiles();
                // listFiles gives null for an unreadable directory, which then counts as 0 bytes;
                // a missing path also yields 0.
                if (fileList != null) {
                    for (File item : fileList) {
                        sizes += sizeOf(item);
                    }
                }
                return sizes;
            }
        } else {
            return 0;
        }
    }

    public static List<File> sortFiles(File[] files) {
        List<File> fileList = new ArrayList<>();
        // A null or empty array gives an empty list rather than null.
        if (files != null && files.length > 0) {
            fileList.addAll(Arrays.asList(files));
        }

        Collections.sort(fileList, (f1, f2) -> {
            // nulls first, otherwise ascending by name
            if (f1 == null) {
                return -1;
            } else if (f2 == null) {
                return 1;
            }

            return f1.getName().compareTo(f2.getName());
        });

        return fileList;
    }
}
