/*
 * Stops the recorder only while recording, then clears the flag so the renderer stops encoding
 * frames.
 */
package com.qihoo.recorder.business;

class StopRecordTask implements Runnable {
    final CameraEffectView view;

    StopRecordTask(CameraEffectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mIsRecording) {
            view.mRecorder.stopRecording();
        }
        view.mIsRecording = false;
    }
}
