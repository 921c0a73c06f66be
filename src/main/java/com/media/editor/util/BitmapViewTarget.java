package com.media.editor.util;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap in an ImageView.
 */
final class BitmapViewTarget extends BitmapImageViewTarget {

    BitmapViewTarget(ImageView view) {
        super(view);
    }
}
