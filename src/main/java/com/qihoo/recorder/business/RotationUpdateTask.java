/*
 * Reopens the camera with the view's current mDegree and refreshes the preview size and rotation
 * that the renderer reads each frame. It then reattaches the existing SurfaceTexture as the
 * camera's preview target.
 */
package com.qihoo.recorder.business;

class RotationUpdateTask implements Runnable {
    final CameraEffectView view;

    RotationUpdateTask(CameraEffectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mRecorder.reopenCamera(view.mDegree);
        view.mPreviewWidth = view.mRecorder.getPreviewWidth();
        view.mPreviewHeight = view.mRecorder.getPreviewHeight();
        view.mCameraRotation = view.mRecorder.getCameraRotation();
        view.mRecorder.setPreviewTexture(view.mSurfaceTexture);
    }
}
