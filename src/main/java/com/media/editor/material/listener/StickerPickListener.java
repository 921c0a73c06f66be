package com.media.editor.material.listener;

/**
 * Listener the subtitle edit helper keeps for sticker picks; nothing reports through it yet.
 */
public interface StickerPickListener {
}
