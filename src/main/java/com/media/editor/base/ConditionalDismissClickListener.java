/*
 * Click handler that dismisses an ActionDialog and then runs exactly one of two callbacks.
 */
package com.media.editor.base;

import android.view.View;

import com.media.editor.Course.ViewUtil;

class ConditionalDismissClickListener implements View.OnClickListener {
    final ActionDialog dialog;
    final Runnable onConfirm;
    final Runnable onCancel;

    ConditionalDismissClickListener(ActionDialog actionDialog, Runnable runnable, Runnable runnable2) {
        this.dialog = actionDialog;
        this.onConfirm = runnable;
        this.onCancel = runnable2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // ViewUtil.isAvailable on the close button's context picks onConfirm when true and
        // onCancel otherwise; neither runnable may be null.
        if (ViewUtil.isAvailable(this.dialog.closeButton.getContext())) {
            this.onConfirm.run();
        } else {
            this.onCancel.run();
        }
    }
}
