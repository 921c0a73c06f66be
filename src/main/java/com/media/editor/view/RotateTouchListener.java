/*
 * When the rotate handle of a visible child is touched and no control holds the gesture detector,
 * claims the detector for rotation. For dynamic pip stickers it also sets the detector's
 * rotate-scale mark. It reports a rotate event unless reporting is disabled, and always returns
 * false so the touch is not consumed.
 */
package com.media.editor.view;

import android.view.MotionEvent;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.video.GestureDetector;
import com.media.editor.video.data.DynamicPipSticker;
import com.media.editor.view.SubtitleView.BaseChildView;

import java.util.HashMap;

class RotateTouchListener implements View.OnTouchListener {

    final BaseChildView childView;

    RotateTouchListener(BaseChildView childView) {
        this.childView = childView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (childView.getAlpha() == 0f) {
            return false;
        }
        CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivRotate-OnTouchListener-gestureDetector.getControlView()->");
        // An active control, such as a resize already in progress, blocks both the claim and the
        // event report.
        if (GestureDetector.ControlView.NONE != childView.subtitleView.gestureDetector.getControlView()) {
            return false;
        }
        childView.subtitleView.gestureDetector.setControlView(GestureDetector.ControlView.ROTATE);
        if(childView.sticker instanceof DynamicPipSticker) {
            childView.subtitleView.gestureDetector.set_rotate_scale_mark(true);
        }
        if (!MediaApplication.isEventReportDisabled()) {
            HashMap<String, String> map_index = new HashMap<>();
            map_index.put("label", "pip");
            EventTracker.onEvent(childView.getContext(), "qhme_video_edit_common_rotate_sel", map_index);
        }
        return false;
    }
}
