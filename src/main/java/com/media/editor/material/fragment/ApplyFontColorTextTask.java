/*
 * A StickerActionListener that gives every visited subtitle view and its sticker to
 * FragmentFontColor.applyFontColor, always with the color fixed at construction.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Gives each recognised-speech subtitle the chosen font color.
 */
class ApplyFontColorTextTask implements StickerActionListener {
    final FragmentFontColor fragment;
    final String color;

    ApplyFontColorTextTask(FragmentFontColor fragment, String color) {
        this.fragment = fragment;
        this.color = color;
    }

    /**
     * Always true for this task.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View view, XunfeiSubtitleSticker sticker) {
        FragmentFontColor.applyFontColor(fragment, color, view, sticker);
    }

    /**
     * No work is needed once every sticker has been visited.
     */
    @Override
    public void onBatchFinished() {
    }
}
