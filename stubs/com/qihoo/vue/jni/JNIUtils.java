/*
 * Stand-in for com.qihoo.vue.jni.JNIUtils, the native frame grabber of the editing engine, which
 * cannot run here. It takes the frame through the platform's MediaMetadataRetriever and writes it
 * as a JPEG; it decodes nothing itself.
 */
package com.qihoo.vue.jni;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;

public class JNIUtils {

    /** Writes the first frame of a video, scaled to the size, to dest; 0 on success, -1 else. */
    public static int getFrame(String src, String dest, int count, int width, int height) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(src);
            Bitmap frame = r.getFrameAtTime(0);
            if (frame == null) {
                return -1;
            }
            if (width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            try (FileOutputStream out = new FileOutputStream(dest)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
