/*
 * Multi joint pause button handler; it calls togglePlayPause, while the play button restarts all
 * clips from the start.
 */
package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Pauses or resumes playing all clips.
 */
class PauseClickListener implements View.OnClickListener {
    final Fragment_MultiJoint fragment;

    PauseClickListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.togglePlayPause();
    }
}
