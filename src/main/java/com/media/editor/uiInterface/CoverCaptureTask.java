/*
 * Captures the current editor frame to become a project cover. run builds a ThumbData sized to the
 * configured output resolution and asks editor_context for a capture. It passes a
 * ScreenCaptureCallback that holds this task, so the later save step can read its path, media,
 * timestamp, context and onDone.
 */
package com.media.editor.uiInterface;

import android.content.Context;

import com.media.editor.video.VideoSettingController;
import com.qihoo.qme_glue.ThumbData;

final class CoverCaptureTask implements Runnable {
    final Runnable onDone;
    final String coverPath;
    final MediaData media;
    final long timeStamp;
    final Context context;

    CoverCaptureTask(Runnable onDone, String coverPath, MediaData media, long timeStamp, Context context) {
        this.onDone = onDone;
        this.coverPath = coverPath;
        this.media = media;
        this.timeStamp = timeStamp;
        this.context = context;
    }

    @Override
    public void run() {
        ThumbData data = new ThumbData("", 0, VideoSettingController.getInstance().getResolutionWidth(), VideoSettingController.getInstance().getResolutionHeight());
        editor_context.getInstance().getCaptureImage(2, data.getNativeThumbData(), new ScreenCaptureCallback(this));
    }
}
