/*
 * Hides the soft keyboard when the user taps the background of the phone password login page,
 * using the fragment's activity and its root content view.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

import com.qihoo360.accounts.ui.base.util.KeyboardUtils;

class PageClickListener implements View.OnClickListener {
    final PhonePasswordLoginFragment2 fragment;

    PageClickListener(PhonePasswordLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInputFromView(fragment.activity, fragment.contentView);
    }
}
