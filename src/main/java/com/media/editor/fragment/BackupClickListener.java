package com.media.editor.fragment;

import android.view.View;

/**
 * Back on the combined preview: the preview closes.
 */
class BackupClickListener implements View.OnClickListener {
    final Fragment_Separate_Preview_Conbine fragment;

    BackupClickListener(Fragment_Separate_Preview_Conbine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentNavigator.pop(fragment);
    }
}
