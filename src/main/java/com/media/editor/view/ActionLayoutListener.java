/*
 * Registered as a global layout listener on a sticker's action container, it waits for the first
 * layout pass in which the container has a width. It then unregisters itself and shows the
 * SubtitleView's shared control box over the child view's sticker. The edit and delete buttons are
 * chosen by the child's material type.
 */
package com.media.editor.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.Course.ViewUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Shows the selected sticker's control box once its action container has been laid out (has a
 * width): sized to the sticker, in front, with edit and delete for subtitles.
 */
class ActionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SubtitleView subtitleView;
    final RelativeLayout actionContainer;
    final SubtitleView.BaseChildView childView;

    ActionLayoutListener(SubtitleView subtitleView, RelativeLayout actionContainer, SubtitleView.BaseChildView childView) {
        this.subtitleView = subtitleView;
        this.actionContainer = actionContainer;
        this.childView = childView;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that come before the container is measured are skipped; the listener stays
        // registered until a pass gives it a width.
        if (actionContainer.getWidth() == 0) {
            return;
        }
        // Removed first so that later layout passes don't show or resize the box again.
        ViewUtil.removeGlobalLayoutListener(actionContainer.getViewTreeObserver(), this);
        SubtitleView.ControlActionView controlActionView = subtitleView.controlActionView;
        subtitleView.setControlActionViewSize(null);
        controlActionView.bringToFront();
        controlActionView.setVisibility(View.VISIBLE);
        BaseSticker sticker = childView.getBaseSticker();
        // Only subtitles get edit and delete; for other types edit is hidden and delete is left as
        // it was.
        if (childView.getType() == MaterialTypeEnum.SUBTITLE) {
            controlActionView.setEditVisible(true, sticker);
            if (sticker instanceof XunfeiSubtitleSticker) {
                subtitleView.updateControlActionState();
            }
            controlActionView.setDeleteVisible(true, sticker);
        } else {
            controlActionView.setEditVisible(false, sticker);
        }
    }
}
