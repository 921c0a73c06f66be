/*
 * Runs when the scale helper ends scaling. It turns full touch on the subtitle view back on and
 * shows the top toolbar again, undoing onScaleClick, and records the scale-cancel event when
 * statistics are enabled.
 */
package com.media.editor.fragment;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class ScaleEndCallback implements Runnable {
    final NavTitleEditBar editBar;

    ScaleEndCallback(NavTitleEditBar navTitleEditBar) {
        this.editBar = navTitleEditBar;
    }

    @Override
    public void run() {
        this.editBar.editor.mSubtitleView.setSubtitleViewTouchFullTouchMark(true);
        this.editBar.setTopToolbarVisible(true);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(this.editBar.editor.mContext, "qhme_video_edit_common_scale_cancle");
        }
    }
}
