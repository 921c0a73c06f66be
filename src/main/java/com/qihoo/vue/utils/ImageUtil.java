package com.qihoo.vue.utils;

import android.graphics.Bitmap;

import com.qihoo.qmeengine.core.image_argb;

/**
 * Turns the engine's images into bitmaps.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** A bitmap of the image's ARGB pixels (4 bytes a pixel, B G R A in memory), or null for none. */
    public static Bitmap imageToBitmap(image_argb image) {
        if (image == null || !image.valid()) {
            return null;
        }
        int w = image.width();
        int h = image.height();
        byte[] data = image.data();
        int stride = image.stride() > 0 ? image.stride() : w * 4;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * stride + x * 4;
                if (data == null || i + 3 >= data.length) {
                    continue;
                }
                pixels[y * w + x] = ((data[i + 3] & 0xff) << 24) | ((data[i + 2] & 0xff) << 16)
                        | ((data[i + 1] & 0xff) << 8) | (data[i] & 0xff);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
