/*
 * Blurs the edit view's preview bitmap by calling BitmapBlur.blur with the argument 15, then posts
 * a BlurBitmapApplyTask so that the image view is updated only on the main thread.
 */
package com.media.editor.material.fragment;

import android.graphics.Bitmap;

import com.media.editor.helper.BitmapBlur;
import common.MainThreadHandler;

class BlurBitmapTask implements Runnable {
    final FragmentSubtitleViewEdit editView;

    BlurBitmapTask(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapBlur.blur(editView.previewBitmap, 15);
        // A null blur result leaves the background unchanged and nothing is posted.
        if (bitmap == null) {
            return;
        }
        MainThreadHandler.post(new BlurBitmapApplyTask(this, bitmap));
    }
}
