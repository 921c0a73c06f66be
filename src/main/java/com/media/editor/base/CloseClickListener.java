/*
 * Click listener for AddEditorDialog's close view: it dismisses the dialog first, then runs the
 * supplied non-null Runnable.
 */
package com.media.editor.base;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AddEditorDialog dialog;
    final Runnable action;

    CloseClickListener(AddEditorDialog addEditorDialog, Runnable runnable) {
        this.dialog = addEditorDialog;
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        action.run();
    }
}
