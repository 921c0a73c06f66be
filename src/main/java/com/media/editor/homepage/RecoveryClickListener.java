package com.media.editor.homepage;

import android.view.View;

/** The settings page's restore button: restores the last backup. */
class RecoveryClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;

    RecoveryClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recoverData();
    }
}
