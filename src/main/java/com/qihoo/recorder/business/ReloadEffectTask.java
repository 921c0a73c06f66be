/*
 * Asks the multi-effect view's video renderer to reload and changes no other state.
 */
package com.qihoo.recorder.business;

class ReloadEffectTask implements Runnable {
    final CameraMultiEffectView view;

    ReloadEffectTask(CameraMultiEffectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.mVideoRenderer.reload();
    }
}
