/*
 * Runnable that closes a sticker recovery pass: it flags recovery as complete in the shared editor
 * context, then empties the map of recovered stickers it was given.
 */
package com.media.editor.material.helper;

import com.media.editor.uiInterface.editor_context;

import java.util.Map;

import common.logger.Logger2;

class ClearRecoverMapTask implements Runnable {

    final SubtitleRenderHelper subtitleManager;
    final Map stickerMap;

    ClearRecoverMapTask(SubtitleRenderHelper subtitleManager,
                       Map stickerMap) {
        this.subtitleManager = subtitleManager;
        this.stickerMap = stickerMap;
    }

    @Override
    public void run() {
        editor_context.getInstance().setStickerRecoverComplete(true);
        // A RecoverStickerTask reading this same map after the clear gets null for its index.
        stickerMap.clear();
        Logger2.e("mtest", "post recoverView over ");
    }
}
