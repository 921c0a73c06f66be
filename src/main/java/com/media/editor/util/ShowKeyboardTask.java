/*
 * Runnable that EditDialog posts after showing, so the soft keyboard opens on the dialog's input
 * field when that field exists.
 */
package com.media.editor.util;

import com.media.editor.Course.ViewUtil;

class ShowKeyboardTask implements Runnable {
    final EditDialog editDialog;

    ShowKeyboardTask(EditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void run() {
        if (editDialog.editText != null) {
            ViewUtil.showKeyboard(editDialog.editText);
        }
    }
}
