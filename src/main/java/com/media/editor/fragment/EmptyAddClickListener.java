package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the resource picker from the empty timeline.
 */
class EmptyAddClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    EmptyAddClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAddClick();
    }
}
