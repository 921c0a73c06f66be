package com.media.editor.video;

/**
 * Told when the AI subtitle image view shows a subtitle item; selected is the item's state.
 */
public interface OnAISubtitleListener {
    void onAISubtitleUpdate(boolean selected);
}
