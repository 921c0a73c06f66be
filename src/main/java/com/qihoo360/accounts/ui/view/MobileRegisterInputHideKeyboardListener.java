/*
 * Click listener for the phone-number screen that hides the soft keyboard, using the fragment's
 * activity and root view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class MobileRegisterInputHideKeyboardListener implements View.OnClickListener {

    final MobileRegisterInputFragment fragment;

    MobileRegisterInputHideKeyboardListener (MobileRegisterInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(this.fragment.activity, this.fragment.rootView);
    }
}
