/*
 * Empties the view's picture-in-picture filter list, if it exists, so no overlays draw on later
 * frames.
 */
package com.qihoo.recorder.business;

class ClearPinInPicTask implements Runnable {
    final CameraEffectView view;

    ClearPinInPicTask(CameraEffectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mPipFilters != null) {
            view.mPipFilters.clear();
        }
    }
}
