package com.media.editor.fragment;

/**
 * Told where the silence frame goes once the clip under the playhead has been split for it.
 */
interface SaveResultListener {
    void onSilenceFrameSaved(int clipIndex);
}
