package com.media.editor.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Small thumbnails of local media.
 */
class MediaThumbnailUtil {

    /**
     * A thumbnail of at most width x height of the medium (type 0 video, else image), or null when
     * it cannot be read.
     */
    static Bitmap createThumbnail(int type, String path, int width, int height) {
        Bitmap source;
        if (type == 0) {
            source = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            source = BitmapFactory.decodeFile(path, options);
        }
        if (source == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
