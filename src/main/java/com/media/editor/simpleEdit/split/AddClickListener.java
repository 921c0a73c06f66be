package com.media.editor.simpleEdit.split;

import android.view.View;

/**
 * Opens the music picker for the split screen.
 */
class AddClickListener implements View.OnClickListener {
    final Fragment_MusicFrame frame;

    AddClickListener(final Fragment_MusicFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(final View view) {
        this.frame.splitScreen.skipToMusic();
    }
}
