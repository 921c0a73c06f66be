/*
 * Helpers for the stat core's files under the app's files folder. getSdkDir creates the "qhstat"
 * folder when it is asked for. readText reads at most a capped number of bytes as UTF-8, and
 * writeText replaces a file's whole content. Failures are swallowed: reads give null and writes
 * are logged.
 */
package com.qihoo.sdk.stat.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The stat core's small files. */
class FileUtil {

    /** The folder of the app's stat files, ending with "/". */
    static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    static String getSdkDir(Context context) {
        File dir = new File(getRootDir(context), "qhstat/");
        // The folder is made on each call, so callers can write into it; the result of mkdirs is
        // not checked.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    static void moveFile(String from, String to) {
        File src = new File(from);
        if (src.exists()) {
            // A missing source does nothing, and the result of the rename is not checked.
            src.renameTo(new File(to));
        }
    }

    /** At most max bytes of the file as text; null when it cannot be read. */
    static String readText(String path, long max) {
        FileInputStream in = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            in = new FileInputStream(file);
            // The buffer is the smaller of max and the file size: with max 1024 and a 300-byte
            // file it holds 300 bytes, and one read may fill less than that.
            byte[] buf = new byte[(int) Math.min(max, file.length())];
            int n = in.read(buf);
            return n <= 0 ? "" : new String(buf, 0, n, "UTF-8");
        } catch (Exception e) {
            // Any read failure gives null, the same as a missing file.
            return null;
        } finally {
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(in);
        }
    }

    static String readText(String path, int max) {
        return readText(path, (long) max);
    }

    static void writeText(String path, String text) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // false opens the file to overwrite, not to append.
            out = new FileOutputStream(file, false);
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            CommonUtil.logException("FileUtil", "writeText", e);
        } finally {
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(out);
        }
    }
}
