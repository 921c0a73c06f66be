/*
 * Runnable that refreshes the player layout. Any exception is caught and printed, so a failed
 * refresh does not escape to the code that posted it.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class PlayerRefreshTask implements Runnable {

    private final ShaftHandler listener;

    PlayerRefreshTask(ShaftHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            PlayerLayoutControler.getInstance().refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
