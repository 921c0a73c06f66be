package com.media.editor.simpleEdit;

import android.view.View;

/**
 * Play button: switches split screen playback; on the multi joint screen plays all clips from the start.
 */
class PlayClickListener implements View.OnClickListener {
    final Fragment_SplitScreen splitScreen;
    final Fragment_MultiJoint multiJoint;

    PlayClickListener(final Fragment_SplitScreen fragment) {
        this.splitScreen = fragment;
        this.multiJoint = null;
    }

    PlayClickListener(final Fragment_MultiJoint fragment) {
        this.splitScreen = null;
        this.multiJoint = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.splitScreen != null) {
            this.splitScreen.togglePlayback();
        } else {
            this.multiJoint.restartTotalPlayback();
        }
    }
}
