package com.media.editor.material.fragment;

import android.view.View;

/**
 * Closes the subtitle text editor without changing the subtitle.
 */
class SubtitleEditCancelClickListener implements View.OnClickListener {
    final FragmentSubtitleEdit fragment;

    SubtitleEditCancelClickListener(FragmentSubtitleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
