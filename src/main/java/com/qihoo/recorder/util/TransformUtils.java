package com.qihoo.recorder.util;

/**
 * Scales of the full-screen quad that keep a source picture's aspect in an output.
 */
public class TransformUtils {

    /**
     * The x and y scales for a source of srcWidth x srcHeight, turned by rotation degrees, drawn
     * into an output of outWidth x outHeight. Mode 1 fills the output and crops the overflow (a
     * scale above 1); any other mode fits the whole source in (a scale below 1).
     */
    public static float[] computeScale(int mode, int outWidth, int outHeight, int srcWidth, int srcHeight, int rotation) {
        float[] scale = {1.0f, 1.0f};
        if (outWidth <= 0 || outHeight <= 0 || srcWidth <= 0 || srcHeight <= 0) {
            return scale;
        }
        boolean swap = (rotation % 180 + 180) % 180 == 90;
        float srcAspect = swap ? (float) srcHeight / srcWidth : (float) srcWidth / srcHeight;
        float outAspect = (float) outWidth / outHeight;
        float ratio = srcAspect / outAspect;
        boolean wider = ratio > 1.0f;
        if (mode == 1) {
            scale[wider ? 0 : 1] = wider ? ratio : 1.0f / ratio;
        } else {
            scale[wider ? 1 : 0] = wider ? 1.0f / ratio : ratio;
        }
        return scale;
    }
}
