package com.qihoo360.accounts.ui.widget;

import android.view.View;
import android.widget.EditText;

import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * An input row of an account page: a layout (hidden while the row is not in use) holding a text
 * field, both found in the page's view by the ids the subclass names. The text getters' several
 * names are one value.
 */
public abstract class InputWidget implements InputField {

    protected final BaseViewFragment fragment;
    protected final View rootView;
    protected View inputLayout;
    protected EditText inputEdit;

    public InputWidget(BaseViewFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
        initView();
    }

    /** The id of the text field. */
    protected abstract int getCaptchaViewId();

    /** The id of the row's layout. */
    protected abstract int getCaptchaLayoutId();

    protected void initView() {
        inputLayout = rootView.findViewById(getCaptchaLayoutId());
        inputEdit = (EditText) rootView.findViewById(getCaptchaViewId());
    }

    @Override
    public EditText getInputView() {
        return inputEdit;
    }

    public EditText getEditText() {
        return inputEdit;
    }

    public EditText getInputEditText() {
        return inputEdit;
    }

    /** The text typed, trimmed; empty when there is no field. */
    @Override
    public String getInputValue() {
        return inputEdit == null ? "" : inputEdit.getText().toString().trim();
    }

    public String getText() {
        return getInputValue();
    }

    public String getInput() {
        return getInputValue();
    }

    public String getInputText() {
        return getInputValue();
    }

    public String getCode() {
        return getInputValue();
    }

    public void setInputText(String text) {
        if (inputEdit != null) {
            inputEdit.setText(text);
        }
    }

    /** True while the row is shown. */
    public boolean isVisible() {
        return inputLayout != null && inputLayout.getVisibility() == View.VISIBLE;
    }

    public void setVisibility(int visibility) {
        if (inputLayout != null) {
            inputLayout.setVisibility(visibility);
        }
    }
}
