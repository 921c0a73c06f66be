/*
 * A Runnable whose run does nothing; it keeps the callback reference but never reads it.
 */
package com.media.editor.fragment;

class NoOpTask implements Runnable {
    final EditPopCallback holder;
    NoOpTask(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
    }
}
