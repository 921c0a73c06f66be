package com.media.editor.homepage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the name field and opens the keyboard once the page is laid out.
 */
class RenameFocusTask implements Runnable {
    final Fragment_Rename fragment;

    RenameFocusTask(Fragment_Rename fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nameInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(fragment.nameInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
