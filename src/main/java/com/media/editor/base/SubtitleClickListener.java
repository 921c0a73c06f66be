/*
 * Click listener for the subtitle button of AddEditorModeDialog: it dismisses the dialog, then
 * runs the stored Runnable, which must be non-null.
 */
package com.media.editor.base;

import android.view.View;

class SubtitleClickListener implements View.OnClickListener {
    final AddEditorModeDialog dialog;
    final Runnable action;

    SubtitleClickListener(AddEditorModeDialog addEditorModeDialog, Runnable runnable) {
        this.dialog = addEditorModeDialog;
        this.action = runnable;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        action.run();
    }
}
