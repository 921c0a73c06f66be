package com.media.editor.helper;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs cover images for a page (see {@link BitmapBlur}).
 */
public class BlurProcessor {
    private final Context context;

    public BlurProcessor(Context context) {
        this.context = context;
    }

    /** bitmap blurred with radius in pixels; null when bitmap is null. */
    public Bitmap blur(int radius, Bitmap bitmap) {
        return BitmapBlur.blur(context, radius, bitmap);
    }
}
