package com.media.editor.util;

import android.content.Context;

import com.media.editor.MediaApplication;

import java.io.File;

/**
 * Folders of the app's own files (keyfiles) and clearing the cache; the file calls are FileUtil's.
 */
public class FileUtils {

    /** The folder name under the app's "keyfiles" folder, created when missing. */
    public static File getDirectory(String name) {
        Context context = MediaApplication.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(base, "keyfiles"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileExists(String path) {
        return FileUtil.exists(path);
    }

    public static void createDir(String path) {
        FileUtil.mkdirs(path);
    }

    public static void deleteFile(String path) {
        FileUtil.delete(path);
    }

    /** Deletes everything in the app's internal and external cache folders. */
    public static void clearCache() {
        Context context = MediaApplication.getContext();
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                FileUtil.delete(f.getAbsolutePath());
            }
        }
    }
}
