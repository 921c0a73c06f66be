/*
 * When run, sets the subtitle view's full-touch mark to true and, unless MediaApplication.agV()
 * returns true, logs a scale-cancel event.
 */
package com.media.editor.simpleEdit;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class ScaleCancelTask implements Runnable {
    final Fragment_SimpleEdit fragment;

    ScaleCancelTask(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.plController.getSubtitleView().setSubtitleViewTouchFullTouchMark(true);
        if (!MediaApplication.agV()) {
            EventTracker.onEvent(this.fragment.mContext, "qhme_video_edit_common_scale_cancle");
        }
    }
}
