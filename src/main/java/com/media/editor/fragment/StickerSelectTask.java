/*
 * Runnable that marks one sticker as selected on the strip fragment's sticker track and redraws
 * the track, so the change shows at once.
 */
package com.media.editor.fragment;

import com.media.editor.video.data.StickerObject;

/**
 * Selects a changed sticker on the sticker track.
 */
class StickerSelectTask implements Runnable {
    final Fragment_FrameSlide fragment;
    final StickerObject sticker;

    StickerSelectTask(Fragment_FrameSlide fragment, StickerObject sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        // The sticker track can be null when this runs; the whole step is then skipped instead of
        // failing.
        if (fragment.stickerSlideView != null) {
            fragment.stickerSlideView.setSelectSticker(sticker);
            fragment.stickerSlideView.invalidate();
        }
    }
}
