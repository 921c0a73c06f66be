/*
 * Main-thread step for restoring one recovered subtitle sticker: it looks up the sticker by id in
 * a map shared with the other posted tasks, builds a view for it if it is a SubtitleSticker, and
 * then adds it to the subtitle view and the global sticker controller.
 */
package com.media.editor.material.helper;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.Map;

class RecoverSubtitleViewTask implements Runnable {
    final Map stickerMap;
    final Integer stickerId;
    final SubtitleView subtitleView;
    final SubtitleRenderHelper owner;

    RecoverSubtitleViewTask(
            final SubtitleRenderHelper owner,
            final Map stickerMap,
            final Integer stickerId,
            final SubtitleView subtitleView) {
        this.owner = owner;
        this.stickerMap = stickerMap;
        this.stickerId = stickerId;
        this.subtitleView = subtitleView;
    }

    @Override
    public void run() {
        // The map is the same object that RecoverViewOverTask clears, so this lookup must run
        // before that task.
        BaseSticker sticker = (BaseSticker) stickerMap.get(stickerId);
        if(sticker instanceof SubtitleSticker){
            ((SubtitleSticker) sticker).createView(false);
        }
        subtitleView.addStickerView(sticker);
        // Registration happens after the view is attached, so the controller sees a sticker whose
        // view already exists.
        StickerController.getInstance().addSticker(sticker, false, true);
        Logger2.e("mtest","post recoverView index: " + sticker.getIndex());
    }
}
