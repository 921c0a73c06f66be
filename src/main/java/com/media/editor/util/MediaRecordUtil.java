package com.media.editor.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/**
 * Tells the system media library about files the app wrote or lost, so the gallery shows them.
 */
public class MediaRecordUtil {

    /** Has the media scanner add (or refresh) the file, reading its metadata itself. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void notifyMediaScan(Context context, String path) {
        scanFile(context, path);
    }

    public static void scanImageFile(Context context, String path, long modifiedTime) {
        scanFile(context, path);
    }

    /** Adds a new video (the scanner reads width, height and duration from the file). */
    public static void insertMedia(Context context, String path, long time, int width, int height, long duration) {
        scanFile(context, path);
    }

    public static void insertMediaRecord(Context context, String path, long time, int width, int height, long duration) {
        scanFile(context, path);
    }

    public static void saveVideoInfo(Context context, String path, long time, int width, int height, long duration) {
        scanFile(context, path);
    }

    /** Drops the media library's row of a file that no longer exists. */
    public static void handleMissingMedia(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }
}
