package com.media.editor.fragment;

/**
 * What the cover editor's panels ask of the cover editor: confirm the clip and pause the preview.
 */
public interface EditorCallback {
    void onClipConfirmed();

    void pausePlayback();
}
