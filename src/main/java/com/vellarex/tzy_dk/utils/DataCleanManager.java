/*
 * Measures and empties cache folders for the settings screen. getFolderSize sums file lengths
 * recursively and getFormatSize turns that byte count into a short text. cleanApplicationData
 * empties each folder through deleteContents, which keeps the folders themselves so later writes
 * still find them.
 */
package com.vellarex.tzy_dk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache files.
 */
public class DataCleanManager {

    /**
     * Total size in bytes of a file, or of all files below a folder; 0 for null or a missing path.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a folder it cannot read; such a folder adds 0 instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. "0KB", "512B", "12.5KB", "3.2MB", "1.05GB".
     */
    public static String getFormatSize(long size) {
        if (size <= 0) {
            return "0KB";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // The first division already yields KB. The loop then divides by 1024 until the value is
        // under 1024 or TB is reached, so larger sizes stay in TB. Example: 1048576 bytes gives
        // 1024 KB, one pass, so 1 MB.
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds half up to two places and then drops trailing zeros. toPlainString matters here:
        // 10240 bytes gives 10.00, stripped to 1E+1, printed as "10KB". 12800 bytes gives
        // "12.5KB".
        BigDecimal result = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return result.toPlainString() + units[unit];
    }

    /**
     * Clears the app's caches: the internal and external cache folders, the downloads folder of
     * the external files, and the contents of each given folder. Preferences (the login) and
     * databases are kept.
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteContents(context.getCacheDir());
        // This and the downloads folder can be null when external storage is unavailable;
        // deleteContents returns early on null.
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    deleteContents(new File(path));
                }
            }
        }
    }

    /**
     * Deletes everything below a folder and keeps the folder itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied before its own delete, because File.delete does not remove a
            // non-empty folder. A file that cannot be deleted is left in place and the loop
            // continues.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
