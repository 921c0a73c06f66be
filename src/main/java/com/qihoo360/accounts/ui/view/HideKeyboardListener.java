/*
 * Click handler set on the login page's root view, so a tap on empty space closes the soft
 * keyboard for that view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class HideKeyboardListener implements View.OnClickListener {
    final OverseasEmailLoginView fragment;

    HideKeyboardListener(OverseasEmailLoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(fragment.activity, fragment.rootView);
    }
}
