/*
 * Calls the preview's save and posts the boolean result to the main thread through
 * MainThreadHandler, wrapped in a task that keeps a reference back to this one.
 */
package com.media.editor.fragment;

import common.MainThreadHandler;

/**
 * Saves the extracted audio and posts the result.
 */
class AudioExtractSaveTask implements Runnable {
    final FragmentAudioExtractPreview preview;
    AudioExtractSaveTask(FragmentAudioExtractPreview p) {
        this.preview = p;
    }

    @Override
    public void run() {
        boolean success = preview.save();
        MainThreadHandler.post(new AudioExtractSaveResultTask(this, success));
    }
}
