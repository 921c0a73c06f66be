package com.media.editor.view.frameslide;

import com.media.editor.video.data.ProgressSticker;

/**
 * Runs onStickerChanged on the main thread for a refresh requested from any thread.
 */
class ScheduleRefreshRunnable implements Runnable {
    final ProgressSlideView view;
    final ProgressSticker sticker;

    ScheduleRefreshRunnable(ProgressSlideView view, ProgressSticker sticker) {
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        view.onStickerChanged(sticker);
    }
}
