/*
 * Main-thread step that finishes a sticker created by a split: it builds the sticker's view,
 * attaches it, registers it with the controller, refreshes the editor layout and then tells the
 * listener.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.listener.EditListener;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

final class XunfeiStickerPreviewTask implements Runnable {
    final XunfeiSubtitleSticker sticker;
    final SubtitleView subtitleView;
    final EditListener materialListener;

    XunfeiStickerPreviewTask(
            final XunfeiSubtitleSticker sticker,
            final SubtitleView subtitleView,
            final EditListener materialListener) {
        this.sticker = sticker;
        this.subtitleView = subtitleView;
        this.materialListener = materialListener;
    }

    @Override
    public void run() {
        // The view must exist before addStickerView attaches it.
        sticker.createView(false);
        subtitleView.addStickerView(sticker);
        StickerController.getInstance().addSticker(sticker, false, true);
        // The layout is refreshed so the timeline shows the new sticker before the listener is
        // called.
        editor_context.getInstance().refreshLayout();
        // A null listener just skips the notification.
        if (this.materialListener != null) {
            materialListener.onMaterialCompound(MaterialTypeEnum.SUBTITLE, sticker, MaterialCompoundStatus.PREVIEW_CONFIRM_MODIFY);
        }
    }
}
