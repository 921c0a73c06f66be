/*
 * Runnable that opens the keyboard for an InputDialog's edit text, skipping the call when the
 * field or the host activity is null.
 */
package com.media.editor.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard on the dialog's text field.
 */
class InputShowKeyboardTask implements Runnable {
    final InputDialog dialog;

    InputShowKeyboardTask(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.editText == null || dialog.getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the input method to show even without an explicit user request.
            imm.showSoftInput(dialog.editText, InputMethodManager.SHOW_FORCED);
        }
    }
}
