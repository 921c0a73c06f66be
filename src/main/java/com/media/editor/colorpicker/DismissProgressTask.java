/*
 * Runnable that dismisses the host's progress dialog, if one exists. It is posted to the main
 * executor when a screenshot arrives with no pixels.
 */
package com.media.editor.colorpicker;

class DismissProgressTask implements Runnable {
    final ScreenshotCallback callback;

    DismissProgressTask(ScreenshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.host.mProgressDialog != null) {
            callback.host.mProgressDialog.dismiss();
        }
    }
}
