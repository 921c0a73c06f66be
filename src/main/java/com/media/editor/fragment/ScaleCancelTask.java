package com.media.editor.fragment;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

/**
 * Handles scale editing cancel callback.
 */
class ScaleCancelTask implements Runnable {
    final EditPopCallback holder;
    ScaleCancelTask(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        // Turns subtitle and menu bar touch back on, and shows the title controls again, before the
        // cancel is tracked.
        holder.editFragment.mSubtitleView.setSubtitleViewTouchFullTouchMark(true);
        holder.editFragment.editMenuBar.setTouchAble(true);
        Fragment_Edit.setControlsVisible(true);
        // Tracking is skipped in the free version.
        if (!MediaApplication.isStatDisabled())
            EventTracker.onEvent(holder.editFragment.mContext, "qhme_video_edit_common_scale_cancle");
    }
}
