package com.media.editor.view.frameslide;

import com.media.editor.video.data.ProgressSticker;

/**
 * Redraws the track a moment after the progress sticker changed.
 */
class DelayedRefreshRunnable implements Runnable {
    final ProgressSlideView view;
    final ProgressSticker sticker;

    DelayedRefreshRunnable(ProgressSlideView view, ProgressSticker sticker) {
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
