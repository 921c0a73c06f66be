/*
 * When run, animates the lyric view back to its current center line, if it has lines.
 */
package com.media.editor.xunfei.lrc;

class AutoScrollRunnable implements Runnable {
    final LrcView lrcView;

    AutoScrollRunnable(LrcView lrcView) {
        this.lrcView = lrcView;
    }

    public void run() {
        // The check avoids animating toward offset -1, which getLineOffset returns when the list
        // is empty.
        if (this.lrcView.hasLines()) {
            this.lrcView.scrollToLine(this.lrcView.currentLine);
        }

    }
}
