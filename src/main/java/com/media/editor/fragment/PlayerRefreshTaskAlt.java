/*
 * Refreshes the player layout when run. Any exception is printed and swallowed, and the stored
 * replace listener is never read.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class PlayerRefreshTaskAlt implements Runnable {
    final PhotoChangeResultListener adder;
    PlayerRefreshTaskAlt(PhotoChangeResultListener adder) {
        this.adder = adder;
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
