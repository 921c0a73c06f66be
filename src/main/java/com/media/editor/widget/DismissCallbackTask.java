/*
 * Delayed task posted by showSuccess: it dismisses the dialog first, then calls onDismiss on the
 * callback if one is set.
 */
package com.media.editor.widget;

class DismissCallbackTask implements Runnable {
    final LoadingDialog2 dialog;

    DismissCallbackTask(LoadingDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onDismiss();
        }
    }
}
