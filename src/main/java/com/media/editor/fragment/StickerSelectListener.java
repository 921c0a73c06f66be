/*
 * Handles a sticker picked by id. It looks the sticker up in StickerController and stores it as
 * the editor's current sticker; when the sticker exists, it records two events and finds the
 * subtitle view's child for that id. The subtitle edit UI opens only if that child exists and its
 * action container has children.
 */
package com.media.editor.fragment;

import android.widget.RelativeLayout;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.listener.StickerPickListener;
import com.media.editor.util.EventLogger;
import com.media.editor.video.StickerController;
import com.media.editor.view.SubtitleView;

class StickerSelectListener implements StickerPickListener {
    final Fragment_Edit editor;

    StickerSelectListener(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void onStickerChosen(int id) {
        // Assigned even when the lookup returns null, so a failed lookup replaces any earlier
        // current sticker.
        this.editor.currentSticker = StickerController.getInstance().getSticker(id);
        if (this.editor.currentSticker != null) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_control_view_edit");
            EventLogger.logEventByName("qhme_video_subtitleTranslate_apply");
            SubtitleView.BaseChildView imageView = this.editor.mSubtitleView.getImageViewMap().get(id);
            // If there is no child view for the id, the handler stops here, after both events have
            // already been recorded.
            if (imageView == null) {
                return;
            }
            RelativeLayout rlActionContainer = imageView.getRlActionContainer();
            // The action UI opens only when the view already has action children, and then the
            // pending sticker id is cleared.
            if (rlActionContainer != null && rlActionContainer.getChildCount() > 0) {
                this.editor.openSubtitleEdit(imageView, this.editor.currentSticker);
                this.editor.materialHelper3.lastStickerId = -1;
            }
        }
    }
}
