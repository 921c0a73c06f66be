/*
 * Starts recording to the given path on the view's EGL core unless already recording, so a
 * repeated start is ignored. It then sets the flag that makes the renderer feed frames to the
 * encoder.
 */
package com.qihoo.recorder.business;

class StartRecordTask implements Runnable {
    final CameraEffectView view;
    final String outputPath;
    final int recordMode;

    StartRecordTask(CameraEffectView view, String outputPath, int recordMode) {
        this.view = view;
        this.outputPath = outputPath;
        this.recordMode = recordMode;
    }

    @Override
    public void run() {
        if (!view.mIsRecording) {
            view.mRecorder.startRecording(outputPath, view.getEglCore(), false, true, recordMode);
        }
        view.mIsRecording = true;
    }
}
