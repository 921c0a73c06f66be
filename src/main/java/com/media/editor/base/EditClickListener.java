/*
 * Click listener for AddEditorDialog's edit button: it dismisses the dialog, then runs the
 * supplied Runnable, which must be non-null.
 */
package com.media.editor.base;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final AddEditorDialog dialog;
    final Runnable action;

    EditClickListener(AddEditorDialog addEditorDialog, Runnable runnable) {
        this.dialog = addEditorDialog;
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        action.run();
    }
}
