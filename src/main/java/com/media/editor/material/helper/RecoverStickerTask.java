/*
 * Runnable that restores one sticker from a shared map keyed by index. It looks the sticker up,
 * rebuilds the view for subtitle stickers, attaches the sticker to the subtitle view and registers
 * it with the sticker controller.
 */
package com.media.editor.material.helper;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.Map;

import common.logger.Logger2;

class RecoverStickerTask implements Runnable {

    final SubtitleRenderHelper subtitleManager;
    final Map stickerMap;
    final Integer stickerIndex;
    final SubtitleView subtitleView;

    RecoverStickerTask(SubtitleRenderHelper subtitleManager,
                       Map stickerMap, Integer stickerIndex, SubtitleView subtitleView) {
        this.subtitleManager = subtitleManager;
        this.stickerMap = stickerMap;
        this.stickerIndex = stickerIndex;
        this.subtitleView = subtitleView;
    }

    @Override
    public void run() {
        BaseSticker baseSticker = (BaseSticker) stickerMap.get(stickerIndex);
        // Only subtitle stickers get createView before being added; other sticker types are
        // attached as stored.
        if (baseSticker instanceof SubtitleSticker) {
            SubtitleSticker subtitleSticker = (SubtitleSticker) baseSticker;
            subtitleSticker.createView(false);
        }
        subtitleView.addStickerView(baseSticker);
        // The flags false and true match the ones SubtitleStickerAddTask passes when adding a new
        // subtitle.
        StickerController.getInstance().addSticker(baseSticker, false, true);
        Logger2.e("mtest", "post recoverView index: " + baseSticker.getIndex());
    }
}
