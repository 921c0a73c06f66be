/*
 * Callback for when recording finishes.
 */
package com.media.editor.material.audio.music_new;

public interface RecordFinishListener {
    void onRecordFinish();
}
