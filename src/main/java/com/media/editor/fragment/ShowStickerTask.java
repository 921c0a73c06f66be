package com.media.editor.fragment;

import com.media.editor.maincutsame.sticker.StickerConstants;

/**
 * Posted task that opens the sticker panel for the sticker type.
 */
class ShowStickerTask implements Runnable {

    private final Fragment_Edit fragment;

    ShowStickerTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Fragment_Edit.showSticker(fragment, StickerConstants.STICKER_TYPE, false);

    }

}
