/*
 * Callback interface with a single no-argument method, onStateChanged.
 */
package com.media.editor.mediarecorder;

public interface RecordStateCallback {
    void onStateChanged();
}
