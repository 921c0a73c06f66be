/*
 * Runnable that puts a newly built subtitle sticker on screen: it creates the sticker's view, adds
 * it to the subtitle view, registers it with the sticker controller, notifies the edit listener
 * and refreshes the editor layout.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.listener.EditListener;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

final class SubtitleStickerAddTask implements Runnable {

    final XunfeiSubtitleSticker subtitleSticker;
    final SubtitleView subtitleView;
    final EditListener materialListener;

    SubtitleStickerAddTask(XunfeiSubtitleSticker subtitleSticker, SubtitleView subtitleView, EditListener materialListener) {
        this.subtitleSticker = subtitleSticker;
        this.subtitleView = subtitleView;
        this.materialListener = materialListener;
    }

    @Override
    public void run() {
        subtitleSticker.createView(false);
        subtitleView.addStickerView(subtitleSticker);
        StickerController.getInstance().addSticker(subtitleSticker, false, true);
        // The listener is optional; with null, the sticker is still added and the layout still
        // refreshed, but no PREVIEW_CONFIRM_MODIFY compound event is sent.
        if (materialListener != null) {
            materialListener.onMaterialCompound(MaterialTypeEnum.SUBTITLE, subtitleSticker, MaterialCompoundStatus.PREVIEW_CONFIRM_MODIFY);
        }
        editor_context.getInstance().refreshLayout();
    }
}
