package com.media.editor.material.audio.record;

/**
 * Told whether a chain of video cuts finished; false when a cut failed.
 */
public interface AudioRecordCallback {
    void onResult(boolean success);
}
