/*
 * On each click, dismisses the ActionDialog before running the given runnable; a null runnable
 * would throw once the dialog is dismissed.
 */
package com.media.editor.base;

import android.view.View;

class DismissRunClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    final Runnable action;

    DismissRunClickListener(ActionDialog actionDialog, Runnable runnable) {
        this.dialog = actionDialog;
        this.action = runnable;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.action.run();
    }
}
