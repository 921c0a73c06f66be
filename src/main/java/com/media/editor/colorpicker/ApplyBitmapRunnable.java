/*
 * Captures the image view into a bitmap stored as the fragment's sourceBitmap, then hands the
 * fragment's pickBitmap and that capture to the GL view.
 */
package com.media.editor.colorpicker;

import android.widget.ImageView;

class ApplyBitmapRunnable implements Runnable {

    final ColorPickerDialogFragment fragment;
    final ImageView imageView;
    final GreenGLView glView;

    ApplyBitmapRunnable(ColorPickerDialogFragment dialogFragment, ImageView backView, GreenGLView glView) {
        this.fragment = dialogFragment;
        this.imageView = backView;
        this.glView = glView;
    }

    @Override
    public void run() {
        fragment.sourceBitmap = ColorPicker.captureView(imageView);
        // A null capture leaves the GL view's images unchanged.
        if (fragment.sourceBitmap != null) {
            glView.setImages(fragment.pickBitmap, fragment.sourceBitmap);
        }
    }
}
