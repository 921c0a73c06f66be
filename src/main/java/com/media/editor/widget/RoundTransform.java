/*
 * A Glide transformation that rounds the corners of a loaded bitmap, with a radius set in dp and
 * turned into pixels once for the device. The radius also goes into the disk cache key, equals and
 * hashCode, so images rounded by different radii are cached and compared apart.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp.
 */
public class RoundTransform extends BitmapTransformation {
    private static final String ID = "com.media.editor.widget.RoundTransform";
    private final int radiusPx;

    public RoundTransform(Context context, int radiusDp) {
        // Converted with the screen density and rounded: 8 dp on a density of 3.0 gives 24 px, and
        // 5 dp at 1.5 gives 7.5, rounded to 8.
        radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The target width and height are not used; only the corners are rounded, at the pixel
        // radius.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The pixel radius is joined to the class id, so two radii give two different keys and
        // never share a cached result.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the pixel radius matches, so radii in dp that round to the same pixels on a
        // device count as one transformation.
        return o instanceof RoundTransform && ((RoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Built from the same radius that equals compares, so equal transformations hash alike.
        return ID.hashCode() + radiusPx;
    }
}
