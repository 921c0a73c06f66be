/*
 * Receives a decoded video frame and saves it as a JPEG thumbnail. The frame is scaled by
 * BitmapSaver, merged onto a black canvas the size of the output resolution, and written to the
 * VideoThumbTask's file. When the thumbnail belongs to the video tracked in
 * ProjectThumbs.currentVideoPath, the project thumb is updated and an UpdateProjectThumb event is
 * posted on the default EventBus. Exceptions during the save are printed and swallowed, and
 * onError does nothing.
 */
package com.media.editor.uiInterface;

import android.graphics.Bitmap;

import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.util.BitmapSaver;
import com.media.editor.video.VideoSettingController;
import com.qihoo.ffmpegcmd.ClipsTimeData;
import com.qihoo.ffmpegcmd.QhException;
import com.qihoo.ffmpegcmd.QhFrameCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import common.logger.Logger2;

class FrameSaveCallback implements QhFrameCallback {
    final VideoThumbTask task;

    FrameSaveCallback(VideoThumbTask task) {
        this.task = task;
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap, ClipsTimeData clipsTimeData) {
        try {
            float scale;
            int w = VideoSettingController.getInstance().getResolutionWidth();
            int h = VideoSettingController.getInstance().getResolutionHeight();
            Bitmap backGroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // 0xFF000000 is opaque black; it fills any part of the canvas that the scaled frame
            // does not cover.
            backGroundBitmap.eraseColor(0xFF000000);
            // The inverse of computeFitRatio's result becomes the factor passed to scaleBitmap.
            scale = (float) (1.0 / BitmapSaver.computeFitRatio(backGroundBitmap, bitmap));
            Bitmap retfit = BitmapSaver.scaleBitmap(bitmap, scale);
            Bitmap resultBitmap = BitmapSaver.mergeBitmap(backGroundBitmap, retfit);
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(this.task.file));
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // currentVideoPath may be null, so it is checked before being compared with the
            // source's thumbPath.
            if(ProjectThumbs.currentVideoPath!=null && ProjectThumbs.currentVideoPath.equals(this.task.source.thumbPath)){
                ProjectThumbs.updateProjectThumb(this.task.source.thumbPath);
                EventbusEvents.UpdateProjectThumb eventMsg = new EventbusEvents.UpdateProjectThumb();
                EventBus.getDefault().post(eventMsg);
            }
            Logger2.info("saveThumb", "saveThumb end");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(QhException e) {

    }
}
