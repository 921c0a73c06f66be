/*
 * When the frame-slide fragment reports back, writes the bitmap to a timestamped PNG under the
 * cache path. It builds a photo MediaBean with the carried size and dimensions, adds it against
 * the screenshot's clip at the reported index, and hides the loading indicator.
 */
package com.media.editor.fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.helper.EditorHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.SimpleEditConfig;
import com.media.editor.util.BitmapSaver;

class SilenceFrameSaveListener implements SaveResultListener {
    final SilenceFrameBitmapTask task;
    SilenceFrameSaveListener(SilenceFrameBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onSilenceFrameSaved(int clipIndex) {
        // One timestamp names the file and sets lastModified; for example, 12345 gives
        // "silence12345.png".
        long timestamp = System.currentTimeMillis();
        String tempPath = SimpleEditConfig.cachePath + "silence" +timestamp+ ".png";
        BitmapSaver.save(task.bitmap, tempPath);
        CourseLogger.info("wjw02", "190617s-Fragment_Edit-videoSilenceFrame-reToVideoSilenceFrame-path->" + tempPath);
        MediaBean tmp = new MediaBean();
        tmp.type = 1;
        tmp.path = tempPath;
        tmp.thumbPath = tempPath;
        // The bean's size is the raw pixel array length carried from the capture, not the saved
        // PNG's file length.
        tmp.size = task.size;
        tmp.lastModified =timestamp;
        tmp.width = task.width;
        tmp.height = task.height;
        task.screenshotCallback.holder.editFragment.frameSlideFragment.addMediaData(task.screenshotCallback.clipData, tmp, clipIndex);
        EditorHelper.getInstance().hideLoading();
    }
}
