/*
 * Runnable posted 200 after a successful watermark exchange to seek the shared player to 0; the
 * stored listener is not used by run.
 */
package com.media.editor.video.template.packaging;

import com.media.editor.video.PlayerLayoutControler;

// seek 到起始位置。
class SeekStartDelayedRunnable implements Runnable {
    final WatermarkExchangeListener listener;

    SeekStartDelayedRunnable(WatermarkExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlayerLayoutControler.getInstance().seekTo(0);
    }
}
