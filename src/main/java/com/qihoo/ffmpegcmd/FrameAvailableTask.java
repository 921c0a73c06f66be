/*
 * Runs on the main thread for one finished native thumbnail. It turns the frame behind the handle
 * into an ARGB_8888 Bitmap and frees the native frame. If QhThumbnail recorded that handle, it
 * hands the Bitmap and its clip to the user callback.
 */
package com.qihoo.ffmpegcmd;

import com.qihoo.qme_glue.ThumbData;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

class FrameAvailableTask implements Runnable {

    final ThumbnailFrameDispatcher dispatcher;
    final long thumbData;

    FrameAvailableTask(ThumbnailFrameDispatcher dispatcher, long mNativeThumbData) {
        this.dispatcher = dispatcher;
        this.thumbData = mNativeThumbData;
    }

    @Override
    public void run() {
        Log.d("ztz","onThumbnailAvailable");

        ThumbData thumb = new ThumbData(thumbData);

        if (thumb.getWidth() <= 0 || thumb.getHeight() <= 0) {
            return;
        }

        // copyPixelsFromBuffer needs at least width*height*4 bytes or it throws; for example, a
        // 160x90 frame needs 57,600.
        Bitmap bm = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
        ByteBuffer pBuffer = ByteBuffer.wrap(thumb.getImage());
        bm.copyPixelsFromBuffer(pBuffer);

        long id = thumb.getNativeThumbData();
        thumb.Uninit();

        if (dispatcher.thumbnail.mFrameToClipTime.containsKey(id)) {
            dispatcher.frameCallback.onFrameAvailable(bm, dispatcher.thumbnail.mFrameToClipTime.get(id));
        }
    }
}
