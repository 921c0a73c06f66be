/*
 * Split screen tab handler that calls selectVideoEditTab with index 1, the music page, and true.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Shows the music page.
 */
class MusicEditTabClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    MusicEditTabClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.selectVideoEditTab(1, true);
    }
}
