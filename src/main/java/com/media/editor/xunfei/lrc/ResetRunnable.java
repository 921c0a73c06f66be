/*
 * Wraps LrcView.reset so that resetAsync can run it on the main thread.
 */
package com.media.editor.xunfei.lrc;

class ResetRunnable implements Runnable {
    final LrcView lrcView;

    ResetRunnable(LrcView lrcView) {
        this.lrcView = lrcView;
    }

    public void run() {
        this.lrcView.reset();
    }
}
