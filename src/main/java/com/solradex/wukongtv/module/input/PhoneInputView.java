/*
 * Wraps the phone number field of a layout. analyzeView must run first: before it, or when the
 * layout has no EditText, setHint does nothing and getInput returns an empty string.
 */
package com.solradex.wukongtv.module.input;

import android.view.View;
import android.widget.EditText;

/**
 * The phone number field: the first EditText of its layout.
 */
public class PhoneInputView {
    protected final View parentView;
    private EditText editText;

    public PhoneInputView(View parentView) {
        this.parentView = parentView;
    }

    public void analyzeView() {
        editText = ViewFinder.find(parentView, EditText.class, 0);
    }

    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    /**
     * Spaces around the number are dropped, so " 138 " gives "138".
     */
    public String getInput() {
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
