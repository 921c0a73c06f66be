/*
 * On click, opens the edit fragment's music panel at the current playhead time with false as the
 * second argument, and does nothing when editFragment is null.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Opens the music panel at the playhead.
 */
class AddMusicClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    AddMusicClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editFragment != null) {
            fragment.editFragment.openMusicPanel(fragment.getPlayheadTime(), false);
        }
    }
}
