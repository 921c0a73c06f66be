/*
 * Clears the music frame's current audio from the shared MaterialManager, then swaps the visible
 * controls back.
 */
package com.media.editor.simpleEdit.split;

import android.view.View;

import com.media.editor.material.MaterialManager;

/**
 * Removes the added music and shows the add button again.
 */
class DeleteClickListener implements View.OnClickListener {
    final Fragment_MusicFrame frame;

    DeleteClickListener(final Fragment_MusicFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(final View view) {
        // A tap when no audio is set does nothing.
        if (this.frame.currentAudio == null) {
            return;
        }
        MaterialManager.getInstance().removeAudio(this.frame.currentAudio);
        // Clearing the reference makes the guard above return on the next tap.
        this.frame.currentAudio = null;
        this.frame.slideLayout.setVisibility(View.GONE);
        this.frame.addButton.setVisibility(View.VISIBLE);
    }
}
