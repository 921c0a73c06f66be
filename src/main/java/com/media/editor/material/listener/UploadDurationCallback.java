package com.media.editor.material.listener;

/**
 * Result of reporting used speech-to-text time.
 */
public interface UploadDurationCallback {
    void onIncreaseScoreSuccess();

    void onIncreaseScoreError(int code, String msg);
}
