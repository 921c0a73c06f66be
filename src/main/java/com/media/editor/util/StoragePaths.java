/*
 * Returns absolute paths of the shared storage root and its public Downloads folder, reading
 * Environment on every call.
 */
package com.media.editor.util;

import android.os.Environment;

/**
 * Paths of the shared storage.
 */
public class StoragePaths {

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
