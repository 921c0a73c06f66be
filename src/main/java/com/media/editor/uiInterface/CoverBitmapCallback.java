/*
 * Hands the bitmap from ImageLoader unchanged to a CoverSelectView cover callback. That callback
 * is called without a null check, so it must be set.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;

import com.media.editor.util.ImageLoader;
import com.media.editor.view.CoverSelectView;

class CoverBitmapCallback implements ImageLoader.BitmapReadyCallback {
    final editor_context editor;
    final CoverSelectView.CoverCallback coverCallback;

    CoverBitmapCallback(editor_context editor, CoverSelectView.CoverCallback coverCallback) { this.editor = editor; this.coverCallback = coverCallback; }

    @Override
    public void onResourceReady(Bitmap bitmap) {
        coverCallback.onCoverReady(bitmap);
    }
}
