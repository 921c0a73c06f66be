package com.media.editor.xunfei.callback;

/**
 * Told when a batch of recognised subtitles has been made.
 */
public interface SubtitleBatchListener {
    void onBatchComplete();
}
