package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.StorageUtils;

/** Small text files of the agent. */
public class FileUtil2 {

    public static String getStorageDir(Context context) {
        return StorageUtils.getStoragePath(context);
    }

    /** At most max characters of the file, null when it cannot be read. */
    public static String readFile(String path, long max) {
        String text = StorageUtils.readFile(path);
        return text == null || text.length() <= max ? text : text.substring(0, (int) max);
    }

    public static void writeFile(String path, String text) {
        StorageUtils.writeFile(path, text);
    }
}
