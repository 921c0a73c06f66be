/*
 * Stand-in for QhToolsApi of the native vision library (libqhvision), which cannot run here: the
 * RGBA flip is done in Java.
 */
package com.qihoo.vision;

public class QhToolsApi {

    public QhToolsApi() {
    }

    /** Copies an RGBA image upside down (rows reversed) from src to dst. */
    public void FlipRGBA(byte[] src, byte[] dst, int width, int height, int mode) {
        int row = width * 4;
        for (int y = 0; y < height; y++) {
            int from = y * row;
            int to = (height - 1 - y) * row;
            if (from + row <= src.length && to + row <= dst.length) {
                System.arraycopy(src, from, dst, to, row);
            }
        }
    }
}
