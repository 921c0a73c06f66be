package com.media.editor.fragment;

import com.media.editor.video.data.BaseSticker;

/**
 * Plays the sticker's sound from its start once the preview player is set up.
 */
class StickerPreviewTask implements Runnable {
    final Fragment_Edit fragment;
    final BaseSticker sticker;

    StickerPreviewTask(Fragment_Edit fragment, BaseSticker sticker) {
        this.fragment = fragment;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        if (fragment.audioHelper != null && fragment.audioHelper.sticker == sticker) {
            fragment.audioHelper.playFrom(sticker.getStartTime(), new AudioStopCallback(fragment));
        }
    }
}
