/*
 * Receives a native screenshot as ThumbData. When either dimension is 0, it posts
 * DismissProgressTask to the main executor. Otherwise it copies the RGBA bytes into a new
 * ARGB_8888 bitmap and calls Uninit on the thumb. It then hands the bitmap to the host's
 * colour-picker fragment and posts ShowDialogTask, so the UI work runs on the main thread.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;

import com.media.editor.helper.ExecutorHelper;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbData;

import java.nio.ByteBuffer;

class ScreenshotCallback implements ScreenCallback {
    final ChromaKeyTask host;

    ScreenshotCallback(ChromaKeyTask host) {
        this.host = host;
    }


    @Override
    public void onScreenCallBack(long addr, int errorCode) {
        ThumbData thumb = new ThumbData(addr);
        byte[] rgba = thumb.getImage();
        if (thumb.getHeight() == 0 || thumb.getWidth() == 0) {
            ExecutorHelper.getInstance().getMainExecutor().execute(new DismissProgressTask(this));
        } else {
            final Bitmap bitmap = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
            ByteBuffer wr = ByteBuffer.wrap(rgba);
            // copyPixelsFromBuffer needs width*height*4 bytes for ARGB_8888. Uninit is called only
            // after the pixels have been copied into the bitmap.
            bitmap.copyPixelsFromBuffer(wr);
            thumb.Uninit();

            host.colorPickerFragment.setSourceBitmap(bitmap);
            ExecutorHelper.getInstance().getMainExecutor().execute(new ShowDialogTask(this));
        }
    }
}
