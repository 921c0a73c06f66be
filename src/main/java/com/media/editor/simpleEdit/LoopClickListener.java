/*
 * Split screen loop button handler acting on the current cell's sticker.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Switches looping of the current cell and updates the timeline.
 */
class LoopClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    LoopClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final SplitSingleData data = this.fragment.curSplitData;
        // With no current cell, or a cell without a sticker, there is nothing to toggle.
        if (data == null || data.pipSticker == null) {
            return;
        }
        data.pipSticker.setLoopRemain(!data.pipSticker.getLoopRemain());
        // The button then shows the new state, and updateStickerTime recomputes the sticker's
        // timing with it.
        this.fragment.setLoopState(data.pipSticker.getLoopRemain());
        this.fragment.updateStickerTime(data.pipSticker);
    }
}
