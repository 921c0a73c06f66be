/*
 * Handles an audio speed change. The reported times and apply flag are ignored; the fragment's
 * frame callback is cleared, and the track and timeline are redrawn when a frame-slide fragment
 * exists.
 */
package com.media.editor.fragment;

import com.media.editor.material.speed.AudioSpeedFragment;
import com.media.editor.view.frameslide.FrameSlideCallback;

/**
 * Handles audio speed change callbacks.
 */
class AudioSpeedListener implements AudioSpeedFragment.AudioSpeedCallback {
    final EditPopCallback holder;
    AudioSpeedListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onSpeedChanged(long startTime, double endTime, boolean isApply) {
        // Runs ahead of the frame-slide check, so the callback is cleared even when there is no
        // frame-slide fragment.
        holder.editFragment.onFrameChanged((FrameSlideCallback) null);
        if (holder.editFragment.frameSlideFragment != null) {
            if (holder.editFragment.frameSlideFragment.getTrack() != null) {
                // The track is redrawn only if one exists, but the timeline refresh below still
                // runs without it.
                holder.editFragment.frameSlideFragment.getTrack().invalidate();
            }
            holder.editFragment.frameSlideFragment.refreshTimeline();
        }
    }
}
