/*
 * Applies a finished reverse encode to one clip on the main thread. The clip's trim range is
 * mirrored into the reversed file's timeline, its path is switched to that file, and the edit
 * listener is notified in order.
 */
package com.media.editor.material.helper;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;

class ReverseApplyRunnable implements Runnable {
    final ReverseFinishCallback finishCallback;

    ReverseApplyRunnable(ReverseFinishCallback reverseFinishCallback) {
        this.finishCallback = reverseFinishCallback;
    }

    @Override
    public void run() {
        MediaData mediaData = editor_context.getInstance().getMediaData(this.finishCallback.index);
        if (mediaData != null) {
            long beginTime = mediaData.beginTime;
            long endTime = mediaData.endTime;
            // ReverseSpeed scales the stored trim times back to milliseconds in the source file
            // before they are mirrored. At speed 1 the stored times are used as they are.
            if (this.finishCallback.callback.ReverseSpeed != 1.0d) {
                beginTime = (long) (mediaData.beginTime * this.finishCallback.callback.ReverseSpeed);
                endTime = (long) (mediaData.endTime * this.finishCallback.callback.ReverseSpeed);
            }
            // A range [b, e] in a file of length T becomes [T - e, T - b]. For example, T 10000
            // and range 2000..5000 give 5000..8000, which is then divided by the clip speed.
            long reverseBegin = this.finishCallback.callback.ReverseTotalDuration - endTime;
            long reverseEnd = this.finishCallback.callback.ReverseTotalDuration - beginTime;
            long newBegin = (long) (reverseBegin / mediaData.dbSpeed);
            long newEnd = (long) (reverseEnd / mediaData.dbSpeed);
            String originalPath = mediaData.path;
            mediaData.path = this.finishCallback.callback.outFilePath;
            mediaData.beginTime = newBegin;
            mediaData.endTime = newEnd;
            // The previous path is kept so toggleReverse can switch back. The original times span
            // the whole source, whose length ReverseTotalDuration holds.
            mediaData.originalPath = originalPath;
            mediaData.originalBeginTime = 0L;
            mediaData.originalEndTime = this.finishCallback.callback.ReverseTotalDuration;
            mediaData.reversePath = this.finishCallback.callback.outFilePath;
        }
        // onDataUpdated fires before the context update and onFinish fires after it. Both still
        // fire when the clip was not found, and updateMediaData then receives null.
        if (this.finishCallback.listener != null) {
            this.finishCallback.listener.onDataUpdated(true);
        }
        editor_context.getInstance().updateMediaData(mediaData);
        if (this.finishCallback.listener != null) {
            this.finishCallback.listener.onFinish(true);
        }
    }
}
