package com.media.editor.material.listener;

import android.view.View;

import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Applied to each recognised-speech subtitle sticker in a batch edit.
 */
public interface StickerActionListener {

    /** False stops the batch before any sticker is visited. */
    boolean isSelectable();

    /** Called with each sticker's view and sticker. */
    void visit(View view, XunfeiSubtitleSticker sticker);

    /** Called once the batch is done. */
    void onBatchFinished();
}
