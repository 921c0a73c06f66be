package com.media.editor.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files by kind; 3 holds pictures the app makes (thumbnails, cropped
 * avatars).
 */
public class PathUtil {
    public static final int DIR_PICTURES = 3;

    /** The folder's path, without a trailing separator; created when missing. */
    public static String getDir(Context context, int type) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, type == DIR_PICTURES ? "pictures" : "files_" + type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
