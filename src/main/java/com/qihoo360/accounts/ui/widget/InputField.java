package com.qihoo360.accounts.ui.widget;

import android.widget.EditText;

/**
 * An input of an account page: its text field and what it holds.
 */
public interface InputField {

    EditText getInputView();

    String getInputValue();
}
