package com.media.editor.view;

import android.graphics.Bitmap;

import com.media.editor.util.BitmapSaver;

/**
 * Receives a sticker drawn at its place on the export-scale surface: saves it as the sticker's
 * export image (its sdcard path) and frees the working bitmaps.
 */
class StickerExportCallback implements BitmapSaver.OnDrawnListener {
    final SubtitleView subtitleView;
    final SubtitleView.BaseChildView childView;
    final float scale;
    final Bitmap rotatedBitmap;
    final Bitmap scaledBitmap;
    final Bitmap sourceBitmap;

    StickerExportCallback(SubtitleView subtitleView, SubtitleView.BaseChildView childView, float scale,
                          Bitmap rotatedBitmap, Bitmap scaledBitmap, Bitmap sourceBitmap) {
        this.subtitleView = subtitleView;
        this.childView = childView;
        this.scale = scale;
        this.rotatedBitmap = rotatedBitmap;
        this.scaledBitmap = scaledBitmap;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void onDrawn(Bitmap result) {
        if (childView.sticker != null && result != null) {
            BitmapSaver.saveBitmap(result, childView.sticker.getSdcardPath());
        }
        for (Bitmap b : new Bitmap[]{result, rotatedBitmap, scaledBitmap, sourceBitmap}) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }
}
