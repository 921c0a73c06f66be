package com.media.editor.material.listener;

/**
 * Listener the subtitle edit helper keeps for sticker picks.
 */
public interface StickerPickListener {
    /** A sticker with this id was picked. */
    void onStickerChosen(int id);
}
