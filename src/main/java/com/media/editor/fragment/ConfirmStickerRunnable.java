package com.media.editor.fragment;

import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;

/**
 * Confirms a previewed subtitle: it becomes the current sticker, is shown, put on the timeline and
 * added to the sticker controller.
 */
class ConfirmStickerRunnable implements Runnable {
    final Fragment_Edit fragment;
    final BaseSticker sticker;

    ConfirmStickerRunnable(Fragment_Edit fragment, BaseSticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        fragment.currentSticker = sticker;
        fragment.mSubtitleView.showPreview(sticker, false);
        fragment.frameSlideFragment.onStickerChanged(sticker);
        fragment.mSubtitleView.applyStickerState(sticker);
        StickerController.getInstance().addSticker(sticker, true);
    }
}
