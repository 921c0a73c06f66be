package com.media.editor.bodyseg;

import android.graphics.Bitmap;

/**
 * The result of a body segmentation: the source image, the person mask, the cut-out person and
 * the file the cut-out was saved to.
 */
public class BodySegment {
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public Bitmap resultBitmap;
    public String resultPath;
}
