/*
 * Sets a mask keyframe at the playhead time relative to the sticker's start; the point-up listener
 * queues it with a delay.
 */
package com.media.editor.material.audio;

import com.media.editor.video.PlayerLayoutControler;

class PipMaskDelayedSeekRunnable implements Runnable {
    final PipMaskPointUpListener outer;

    PipMaskDelayedSeekRunnable(PipMaskPointUpListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        long currentTime = PlayerLayoutControler.getInstance().getCurrentTime() - outer.fragment.currentSticker.getStartTime();
        outer.fragment.setKeyFrameAt(currentTime, false, true);
    }
}
