/*
 * Both blur entry points return null for a null or recycled bitmap. Otherwise they work on an
 * ARGB_8888 pixel array: three rounds of a horizontal then vertical running-sum box blur, written
 * back with setPixels. Positions past an edge are clamped, so border pixels repeat.
 */
package com.media.editor.helper;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur (three passes, close to a Gaussian) of a bitmap's pixels.
 */
public class BitmapBlur {

    /** A blurred copy of bitmap; radius in pixels. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The copy is made mutable so setPixels can write into it, and the caller's bitmap stays
        // unchanged.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurInPlace(copy, radius);
        return copy;
    }

    /** Blurs bitmap itself when it is mutable (else a copy) and returns it. */
    public static Bitmap blur(Context context, int radius, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // setPixels needs a mutable bitmap, so an immutable one goes to the copying overload.
        if (!bitmap.isMutable()) {
            return blur(bitmap, radius);
        }
        blurInPlace(bitmap, radius);
        return bitmap;
    }

    private static void blurInPlace(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each round goes from pixels to temp horizontally, then from temp back to pixels
        // vertically, so the result ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One direction of a box blur from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // A horizontal pass walks h rows of w pixels, and a vertical pass walks w columns of h
        // pixels, with index mapping each one into the row-major array.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // The first window spans -r..r with negative positions clamped to 0, so count is 2r+1
            // and the edge pixel weighs r+1 times; with r=2, pixel 0 counts three times out of
            // five.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // Slides the window one step: the sample at i-r is dropped and the one at i+r+1 is
                // added, both clamped, which leaves the sums for position i+1.
                int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
