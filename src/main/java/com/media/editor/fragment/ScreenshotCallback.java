/*
 * Turns a native frame pointer from the glue layer into a ThumbData and copies its pixels into a
 * new ARGB_8888 bitmap. For a non-empty frame it frees the thumb data and posts the bitmap, byte
 * count and size to the fragment's handler as a SilenceFrameBitmapTask. A zero width or height
 * instead shows a retry toast and hides the loading indicator.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbData;

import java.nio.ByteBuffer;

/**
 * Handles the screenshot callback that turns a video frame into a bitmap.
 */
class ScreenshotCallback implements ScreenCallback {
    final EditPopCallback holder;
    /**
     * The clip the captured frame will be added against, read later by the save listener.
     */
    final MediaData clipData;
    ScreenshotCallback(EditPopCallback h, MediaData clip) {
        this.holder = h;
        this.clipData = clip;
    }

    @Override
    public void onScreenCallBack(long dataPointer, int width) {
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-getBmpFromVideo-01->");
        ThumbData thumbData = new ThumbData(dataPointer);
        byte[] array = thumbData.getImage();
        int height = thumbData.getHeight();
        // The width argument is overwritten by ThumbData's own width, so the passed value only
        // matters as a parameter slot.
        width = thumbData.getWidth();
        // The pixel array's byte length, carried along to become the photo bean's size.
        final long val = array.length;
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-getBmpFromVideo-width->" + width + "-height->" + height);
        if (height != 0 && width != 0) {
            Bitmap createBitmap = Bitmap.createBitmap(thumbData.getWidth(), thumbData.getHeight(), Bitmap.Config.ARGB_8888);
            // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1280×720 frame reads 3686400 bytes
            // from the wrapped array.
            createBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(array));
            thumbData.Uninit();
            CourseLogger.info("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-getBmpFromVideo-89->");
            // Posting hands the bitmap to the fragment's handler, where the silence-frame step
            // continues.
            holder.editFragment.mHandler.post(new SilenceFrameBitmapTask(this, createBitmap, val, width, height));
            return;
        }
        ToastUtil.showToast(ResourceUtil.getString(R.string.get_video_pic_fail_retry));
        EditorHelper.getInstance().hideLoading();
    }
}
