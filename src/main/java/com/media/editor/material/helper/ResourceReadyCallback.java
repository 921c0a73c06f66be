/*
 * Sets the loaded bitmap on the helper's currentSticker, reading that field when the image arrives
 * rather than when the load began.
 */
package com.media.editor.material.helper;

import android.graphics.Bitmap;

import com.media.editor.util.ImageLoader;

class ResourceReadyCallback implements ImageLoader.ResourceCallback {

    final PipControllerHelper helper;

    ResourceReadyCallback(PipControllerHelper pipControllerHelper) {
        helper = pipControllerHelper;
    }

    @Override
    public void onResourceReady(Bitmap custom) {
        helper.currentSticker.setBitmap(custom);
    }
}
