package com.media.editor.fragment;

import com.media.editor.video.data.EffectSticker;

/**
 * Shows the effect sticker on the timeline after a seek; a dragged effect is also checked against
 * its new place.
 */
class EffectPreviewTask implements Runnable {
    final Fragment_Edit fragment;
    final EffectSticker sticker;
    final boolean fromDrag;
    final long time;

    EffectPreviewTask(Fragment_Edit fragment, EffectSticker sticker, boolean fromDrag, long time) {
        this.fragment = fragment;
        this.sticker = sticker;
        this.fromDrag = fromDrag;
        this.time = time;
    }

    @Override
    public void run() {
        fragment.frameSlideFragment.onStickerChanged(sticker);
        if (fromDrag) {
            fragment.checkEffectDragPlace(sticker, time);
        }
    }
}
