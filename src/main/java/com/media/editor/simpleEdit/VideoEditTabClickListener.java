/*
 * Forwards any click on the view it is attached to to the fragment, always asking for edit tab 0
 * with the true flag.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Shows the video cell editing page.
 */
class VideoEditTabClickListener implements View.OnClickListener {
    final Fragment_SplitScreen fragment;

    VideoEditTabClickListener(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.selectVideoEditTab(0, true);
    }
}
