/*
 * setPasswordVisible keeps three things in step: the shown flag, the field's input type and the
 * toggle's selected state. initView calls it last, so the row starts masked whatever the layout
 * sets.
 */
package com.qihoo360.accounts.ui.widget;

import android.text.InputType;
import android.view.View;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The password row (qihoo_accounts_password_edit in qihoo_accounts_password_layout) with a
 * show/hide toggle (qihoo_accounts_password_toggle).
 */
public class PasswordInput extends InputWidget {

    /**
     * Both fields are set in initView while the InputWidget constructor runs, so neither may get
     * an initializer, or that would overwrite the work.
     */
    private View toggle;
    private boolean shown;

    public PasswordInput(BaseViewFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    @Override
    protected int getCaptchaViewId() {
        return R.id.qihoo_accounts_password_edit;
    }

    @Override
    protected int getCaptchaLayoutId() {
        return R.id.qihoo_accounts_password_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        toggle = rootView.findViewById(R.id.qihoo_accounts_password_toggle);
        if (toggle != null) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag, not the field's current input type.
                    setPasswordVisible(!shown);
                }
            });
        }
        setPasswordVisible(false);
    }

    /** Shows the password as text, or hides it. */
    public void setPasswordVisible(boolean visible) {
        shown = visible;
        if (inputEdit != null) {
            // TYPE_CLASS_TEXT is combined with the visible or masked password variation, and the
            // selection then puts the cursor back at the end.
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            inputEdit.setSelection(inputEdit.length());
        }
        if (toggle != null) {
            // The toggle is selected exactly while the password is shown.
            toggle.setSelected(visible);
        }
    }

    public void setShowPassword(boolean visible) {
        setPasswordVisible(visible);
    }

    /** Whether the show/hide toggle is offered. */
    public void setToggleEnabled(boolean enabled) {
        if (toggle != null) {
            // Hiding the toggle leaves the current show/hide mode as it is.
            toggle.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setCheckEnabled(boolean enabled) {
        setToggleEnabled(enabled);
    }
}
