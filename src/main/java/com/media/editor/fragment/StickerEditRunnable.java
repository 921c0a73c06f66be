package com.media.editor.fragment;

import com.media.editor.view.SubtitleView;

/**
 * Opens the editor for the current sticker's view once the sticker audio has stopped.
 */
class StickerEditRunnable implements Runnable {
    final Fragment_Edit fragment;
    final SubtitleView.BaseChildView childView;

    StickerEditRunnable(Fragment_Edit fragment, int axisTime, SubtitleView.BaseChildView childView) {
        this.fragment = fragment;
        this.childView = childView;
    }

    @Override
    public void run() {
        fragment.openStickerEditor(childView, fragment.currentSticker);
    }
}
