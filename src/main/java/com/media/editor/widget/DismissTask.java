/*
 * Delayed task posted by showFailure that dismisses the dialog and notifies no callback.
 */
package com.media.editor.widget;

class DismissTask implements Runnable {
    final LoadingDialog2 dialog;

    DismissTask(LoadingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
