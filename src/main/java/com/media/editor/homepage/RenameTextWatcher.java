/*
 * After each edit of the rename field, trims the text and sets whether the title bar's right
 * button is enabled; the other two TextWatcher callbacks do nothing.
 */
package com.media.editor.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.media.editor.login.TitleBar;

/**
 * Enables the confirm button only while the new name is not blank.
 */
class RenameTextWatcher implements TextWatcher {
    final Fragment_Rename fragment;
    final TitleBar titleBar;

    RenameTextWatcher(Fragment_Rename fragment, TitleBar titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text such as two spaces trims to length 0 and disables the button.
        boolean enabled = s.toString().trim().length() > 0;
        titleBar.setRightEnabled(enabled);
    }
}
