/*
 * Runs after the player is prepared: it sets up the play/pause icon animation in the playing state
 * and starts the fragment's progress timer.
 */
package com.media.editor.intercept;

import com.media.editor.video.PlayerLayoutControler;

class PreparedRunnable implements Runnable {
    private final PreparedListener listener;

    PreparedRunnable(PreparedListener preparedListener) {
        this.listener = preparedListener;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().initPlayAnim(true, listener.fragment.ivPlay, listener.fragment.ivPause);
        listener.fragment.startPlayTimer();
    }
}
