/*
 * Runs as the last main-thread task after the per-sticker restore tasks: it marks stickers as
 * recovered in the editor context and empties the shared map.
 */
package com.media.editor.material.helper;

import com.media.editor.uiInterface.editor_context;

import common.logger.Logger2;

import java.util.Map;

class RecoverViewOverTask implements Runnable {
    final Map stickerMap;
    final SubtitleRenderHelper owner;

    RecoverViewOverTask(
            final SubtitleRenderHelper owner,
            final Map stickerMap) {
        this.owner = owner;
        this.stickerMap = stickerMap;
    }

    @Override
    public void run() {
        editor_context.getInstance().setStickersRecovered(true);
        // Clearing drops the lookup map those tasks read from, so any restore task still waiting
        // would find nothing.
        stickerMap.clear();
        Logger2.e("mtest","post recoverView over ");
    }
}
