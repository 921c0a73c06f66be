/*
 * Click handler that only calls the strip fragment's onSplitClick; the split itself happens there.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Splits at the playhead.
 */
class SplitClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    SplitClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSplitClick();
    }
}
