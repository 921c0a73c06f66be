/*
 * Leaves the reference video preview for a new recording page that shares its screen layout info.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the recording screen for the previewed reference video.
 */
class DoRecordClickListener implements View.OnClickListener {
    final Fragment_Separate_Preview fragment;

    DoRecordClickListener(final Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The preview is paused first because showFragment only hides this page, so the video
        // would otherwise keep running underneath.
        this.fragment.effectView.pause();
        final Fragment_Separate separate = new Fragment_Separate();
        separate.setScreenInfo(this.fragment.jsScreenInfo);
        FragmentNavigator.showFragment(separate, 0, 0, 0, 0);
    }
}
