/*
 * Saves the frame currently chosen in the cover selection view to the fragment's cover directory.
 * The frame is compressed with BitmapSaver and then scaled. If scaling yields null, the compressed
 * bitmap is saved instead. If there is no usable frame or compression fails, nothing is saved.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import com.media.editor.util.BitmapSaver;

/**
 * 完成后，保存
 */

class CoverSaveTask implements Runnable {

    final FragmentCoverSelect fragment;

    CoverSaveTask(FragmentCoverSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Bitmap bitmap = fragment.coverSelectView.getCurBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The compressed bitmap is checked for null and recycled before scaling.
            Bitmap compress_720p = BitmapSaver.compressBitmap(
                    bitmap, false);
            if (compress_720p != null && !compress_720p.isRecycled()) {

                // The result is saved when non-null; otherwise the unscaled compressed bitmap goes
                // to the same directory.
                Bitmap compress_cover = BitmapSaver.scaleBitmap(compress_720p, 2);
                if (compress_cover != null) {
                    fragment.saveCoverBitmap(compress_cover, fragment.coverDir);
                    Log.d("mtest", "saveCover compress_cover " );
                } else {
                    fragment.saveCoverBitmap(compress_720p, fragment.coverDir);
                    Log.d("mtest", "saveCover compress_cover " );
                }
            }
        }

    }

}
