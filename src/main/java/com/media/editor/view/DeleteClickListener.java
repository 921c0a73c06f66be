/*
 * Handles a tap on a child view's delete button. It passes the sticker id to the owner's pip-touch
 * callback, closes any pixelation editing tied to the sticker, and reports a delete event unless
 * event reporting is turned off. Taps on a fully transparent child do nothing.
 */
package com.media.editor.view;

import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.view.SubtitleView.BaseChildView;

import java.util.HashMap;

class DeleteClickListener implements View.OnClickListener {

    final BaseChildView childView;

    DeleteClickListener(BaseChildView childView) {
        this.childView = childView;
    }

    @Override
    public void onClick(View v) {
        CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivDelete-OnClickListener-01->");
        if (childView.getAlpha() == 0f) {
            return;
        }
        CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivDelete-OnClickListener->");
        // The callback is optional; without one the delete is not passed on, but the pixelation
        // cleanup and event report still run.
        if (childView.subtitleView.onPipTouchListener != null) {
            childView.subtitleView.onPipTouchListener.onDelete(childView.stickerId);
        }
        try {
            if (childView.sticker.isPixelation()) {
                CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivDelete-mPixelationNewFragment->" + childView.pixelationFragment
                        + "-closePixelationBackRunnable->" + childView.subtitleView.closePixelationBack);
                // An open pixelation fragment is cancelled first, and the owner's close runnable
                // runs only when there is no fragment, so at most one of the two fires.
                if (null != childView.pixelationFragment) {
                    childView.pixelationFragment.cancel(true);
                } else if (null != childView.subtitleView.closePixelationBack) {
                    childView.subtitleView.closePixelationBack.run();
                }
            }
        } catch (Exception e) {
            // A failure during pixelation cleanup is printed and swallowed, so the event report
            // below still happens.
            e.printStackTrace();
        }
        if (!MediaApplication.isEventReportDisabled()) {
            HashMap<String, String> map_index = new HashMap<>();
            map_index.put("label", "pip");
            EventTracker.onEvent(childView.getContext(), "qhme_video_edit_common_delete_from_top", map_index);
        }
        CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivDelete-OnClickListener-99->");
    }
}
