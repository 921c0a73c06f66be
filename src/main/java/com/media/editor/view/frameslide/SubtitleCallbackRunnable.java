/*
 * Runnable that reports the captured sticker to the view's movieFrameListener with flag true and
 * the selectedTag current at run time; it does nothing when no listener is set.
 */
package com.media.editor.view.frameslide;

import com.media.editor.video.data.XunfeiSubtitleSticker;

class SubtitleCallbackRunnable implements Runnable {
    final BottomSubtitleSlideView view;
    final XunfeiSubtitleSticker sticker;

    SubtitleCallbackRunnable(BottomSubtitleSlideView view, XunfeiSubtitleSticker sticker) {
        this.view = view;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        if (view.movieFrameListener != null) {
            view.movieFrameListener.onSubtitleChanged(true, view.selectedTag, sticker);
        }
    }
}
