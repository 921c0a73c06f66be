/*
 * Refreshes the player layout when run. Any exception is printed and swallowed, and the stored add
 * listener is never read.
 */
package com.media.editor.fragment;

import com.media.editor.video.PlayerLayoutControler;

class PlayerRefreshTask2 implements Runnable {
    final PhotoAddResultListener adder;
    PlayerRefreshTask2(PhotoAddResultListener adder) {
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
