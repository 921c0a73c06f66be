/*
 * Runs after a capture finishes. It reads the captured frame by its index, writes it as a JPEG to
 * the cover path held by the originating CoverCaptureTask, and records that path and a cover key
 * in the undo manager before saving the project thumbnail. The task's onDone callback runs on the
 * empty-frame path, the success path and the exception path.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.AppLog;
import com.qihoo.qme_glue.ThumbData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

class CoverSaveTask implements Runnable{
    final ScreenCaptureCallback callback;
    final long index;

    CoverSaveTask(ScreenCaptureCallback callback, long index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        ThumbData mCaptureImageData = new ThumbData(this.index);
        AppLog.d("ssssss", "get image : w="+mCaptureImageData.getWidth()+" h="+mCaptureImageData.getHeight());
        try {
            // A zero width or height means no usable image came back, and Bitmap.createBitmap
            // throws on zero dimensions, so the task ends early but still signals onDone.
            if(mCaptureImageData.getHeight()==0 || mCaptureImageData.getWidth()==0 ) {
                if (callback.task.onDone != null) {
                    callback.task.onDone.run();
                }
                return;
            }

            final Bitmap modifyImageData = Bitmap.createBitmap(mCaptureImageData.getWidth(), mCaptureImageData.getHeight(), Bitmap.Config.ARGB_8888);
            final byte[] imageBytes;
            imageBytes = mCaptureImageData.getImage();
            final ByteBuffer byteBuffer =  ByteBuffer.wrap(imageBytes);
            // copyPixelsFromBuffer needs at least width*height*4 bytes for ARGB_8888; a shorter
            // array throws and falls into the catch, which still runs onDone.
            modifyImageData.copyPixelsFromBuffer(byteBuffer);

            File file = new File(this.callback.task.coverPath);
            CourseLogger.info("editor_dev", "cover file:" + this.callback.task.coverPath);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            modifyImageData.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            CoverInfoProvider undoManager = editor_context.getInstance().getUndoManager();
            undoManager.setCoverPath(this.callback.task.coverPath);
            // The key joins "0_", the media path and the capture timestamp, so path /a.mp4 at 1500
            // gives 0_/a.mp4_1500.
            undoManager.setCoverKey("0_" + this.callback.task.media.path + "_" + this.callback.task.timeStamp);
            undoManager.setCoverData(null);
            ProjectThumbs.saveProjectThumb(this.callback.task.context);
            if (this.callback.task.onDone != null) {
                this.callback.task.onDone.run();
            }
        } catch (Exception e) {
            if (callback.task.onDone != null) {
                this.callback.task.onDone.run();
            }
        }
    }
}
