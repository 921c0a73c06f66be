/*
 * Mirrors a picture-in-picture video sticker horizontally when its flip button is tapped, pushes
 * the updated sticker to the editor context, then pauses and refreshes the player. Other sticker
 * types and fully transparent children are ignored.
 */
package com.media.editor.view;

import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView.BaseChildView;

import java.util.HashMap;

class HorizontalFlipClickListener implements View.OnClickListener {

    final BaseChildView childView;

    HorizontalFlipClickListener(BaseChildView childView) {
        this.childView = childView;
    }

    @Override
    public void onClick(View v) {
        if (childView.getAlpha() == 0f) {
            return;
        }
        if(childView.sticker instanceof PIPVideoSticker) {
            CourseLogger.i("wjw02", "SubtitleView-BaseChildView-ivHorizontalReveral-OnClickListener->");
            // The mirror flag is changed on the sticker first, so the editor-context update and
            // the refresh below both see the new state.
            childView.sticker.setMirrorBgHorizontal();
            editor_context.getInstance().updatePipSticker2((PIPVideoSticker) childView.sticker);
            // The player is paused and refreshed only after the sticker update, so the redraw uses
            // the new mirror setting.
            PlayerLayoutControler.getInstance().pause();
            PlayerLayoutControler.getInstance().refresh();
            // The event is skipped when the application has reporting disabled.
            if (!MediaApplication.isEventReportDisabled()) {
                HashMap<String, String> map_index = new HashMap<>();
                map_index.put("label", "pip");
                EventTracker.onEvent(childView.getContext(), "qhme_video_edit_common_h_flip_sel", map_index);
            }
        }
    }
}
