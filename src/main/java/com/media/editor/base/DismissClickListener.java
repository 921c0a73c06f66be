/*
 * Click listener for the background of AddEditorModeDialog; it only dismisses the dialog and runs
 * no callback.
 */
package com.media.editor.base;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddEditorModeDialog dialog;

    DismissClickListener(AddEditorModeDialog addEditorModeDialog) {
        this.dialog = addEditorModeDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
