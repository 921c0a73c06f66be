/*
 * Runnable that defers a subtitle update: when run, it passes the sticker captured at construction
 * to the view's refreshSubtitle.
 */
package com.media.editor.view.frameslide;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class SubtitleApplyRunnable implements Runnable {
    final BottomSubtitleSlideView view;
    final XunfeiSubtitleSticker sticker;

    SubtitleApplyRunnable(BottomSubtitleSlideView view, XunfeiSubtitleSticker sticker) {
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        view.refreshSubtitle(sticker);
    }
}
