/*
 * Runs on the main executor. It shows the colour-picker fragment through the host fragment's child
 * fragment manager under a fixed tag, then dismisses the progress dialog if one exists.
 */
package com.media.editor.colorpicker;

class ShowDialogTask implements Runnable {
    final ScreenshotCallback callback;

    ShowDialogTask(ScreenshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.colorPickerFragment.show(callback.host.fragment.getChildFragmentManager(),
                "ColorPickerDialogFragment");

        if (callback.host.mProgressDialog != null) {
            callback.host.mProgressDialog.dismiss();
        }
    }
}
