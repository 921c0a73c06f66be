package com.media.editor.homepage;

import android.view.View;

/** The settings page's account security row: opens the security page. */
class SecurityClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;

    SecurityClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFragment(new FragmentSecurity());
    }
}
