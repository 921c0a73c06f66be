package com.media.editor.homepage;

import android.view.View;

/** The settings page's backup button: backs the app data up. */
class BackupClickListener implements View.OnClickListener {
    final FragmentMySetting fragment;

    BackupClickListener(FragmentMySetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backupData();
    }
}
