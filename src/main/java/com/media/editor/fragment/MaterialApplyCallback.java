/*
 * Reacts to the sticker guide's outcome. A cancel undoes the frame-strip trim and an apply locks
 * the frame strip, and both clear the music pop state.
 */
package com.media.editor.fragment;

import com.media.editor.material.StickerGuideBuilder;

class MaterialApplyCallback implements StickerGuideBuilder.MaterialApplyListener {
    final Fragment_Edit editor;

    MaterialApplyCallback(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void onCancel() {
        this.editor.frameSlideFragment.cancelFrameTrim();
        this.editor.setMusicPopShown(false);
    }

    @Override
    public void onApply() {
        this.editor.frameSlideFragment.lockFrameSlide();
        this.editor.setMusicPopShown(false);
    }
}
