/*
 * Click listener for AddEditorDialog's shoot button: it dismisses the dialog, then runs the
 * supplied Runnable, which must be non-null.
 */
package com.media.editor.base;

import android.view.View;

class ShootClickListener implements View.OnClickListener {
    final AddEditorDialog addEditorDialog;
    final Runnable action;

    ShootClickListener(AddEditorDialog addEditorDialog, Runnable runnable) {
        this.addEditorDialog = addEditorDialog;
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        addEditorDialog.dismiss();
        this.action.run();
    }
}
