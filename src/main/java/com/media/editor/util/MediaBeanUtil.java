/*
 * Fills a MediaBean from the file's size, time and name, then, for videos, from
 * MediaMetadataRetriever and, for images, from a bounds-only BitmapFactory decode; other types
 * keep only the file fields.
 */
package com.media.editor.util;

import android.media.MediaMetadataRetriever;

import com.media.editor.scan.MediaBean;

import java.io.File;

/**
 * Builds a MediaBean for a file on disk.
 */
public class MediaBeanUtil {

    /** The bean of the video or picture at path, with its size and (for video) duration. */
    public static MediaBean getMediaBean(String path) {
        MediaBean bean = new MediaBean();
        bean.path = path;
        File file = new File(path);
        bean.size = file.length();
        // lastModified is stored in seconds, e.g. 12345678 ms becomes 12345.
        bean.lastModified = file.lastModified() / 1000;
        bean.displayName = file.getName();
        bean.initType();
        bean.initTimeToDateId();
        if (bean.isVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                bean.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                bean.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                bean.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                // The rotation goes into both direct and direct_ori.
                bean.direct = bean.direct_ori = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {
                // Any exception here marks the bean damaged; fields read before the failure keep
                // their values.
                bean.damage = true;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else if (bean.isImage()) {
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            // inJustDecodeBounds reads only the size, so no pixels are allocated; when decoding
            // fails BitmapFactory leaves -1 in outWidth and outHeight.
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, o);
            bean.width = o.outWidth;
            bean.height = o.outHeight;
        }
        return bean;
    }

    private static long parse(String value) {
        try {
            // A missing or non-numeric metadata value becomes 0 instead of aborting the remaining
            // fields.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
