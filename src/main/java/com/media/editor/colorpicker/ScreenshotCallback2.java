/*
 * Receives the sticker video frame requested by ChromaKeyTask, turns it into the picker's pick
 * bitmap, and then moves on to the background frame on the main executor.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;

import com.media.editor.helper.ExecutorHelper;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbData;

import java.nio.ByteBuffer;

class ScreenshotCallback2 implements ScreenCallback {
    final ChromaKeyTask controller;

    ScreenshotCallback2(ChromaKeyTask controller) {
        this.controller = controller;
    }

    @Override
    public void onScreenCallBack(long bufferPtr, int ts) {
        final ThumbData thumbData = new ThumbData(bufferPtr);
        byte[] image = thumbData.getImage();
        // An empty frame ends the flow: the progress dialog is dismissed and no picker is shown.
        if(thumbData.getHeight()==0||thumbData.getWidth()==0) {
            ExecutorHelper.getInstance().getMainExecutor().execute(new DismissProgressTask2(this));
            return;
        }
        // Pixels are copied into an ARGB_8888 bitmap before Uninit, and only then is the next step
        // posted.
        Bitmap bitmap = Bitmap.createBitmap(thumbData.getWidth(), thumbData.getHeight(), Bitmap.Config.ARGB_8888); //获取到预览的bitmap
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(image));
        thumbData.Uninit();
        controller.colorPickerFragment.setPickBitmap(bitmap);

        ExecutorHelper.getInstance().getMainExecutor().execute(new RetryLoadTask(this));
    }
}
