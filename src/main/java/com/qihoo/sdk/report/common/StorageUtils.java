package com.qihoo.sdk.report.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The agent's files (super properties, ...) in the app's files folder.
 */
public class StorageUtils {

    /** The folder, ending with "/". */
    public static String getStoragePath(Context context) {
        File dir = new File(AgentContext.resolveContext(context).getFilesDir(), "qhstat");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            return file.exists() ? ReportUtils.readFile(file) : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void writeFile(String path, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, false);
            out.write(text.getBytes("UTF-8"));
        } catch (Throwable e) {
            ReportUtils.logError("StorageUtils", "writeFile", e);
        } finally {
            ReportUtils.closeQuietly(out);
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
