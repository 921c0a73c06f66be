/*
 * Wraps a wave callback to time an asynchronous wave load. Errors are forwarded untouched, while a
 * successful result is first logged with its elapsed time and then forwarded unchanged.
 */
package com.media.editor.helper;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;

import common.logger.Logger2;

final class TimedWaveCallback implements QhMusicWaveCallback {
    final long startTimeMillis;
    final QhMusicWaveCallback callback;

    TimedWaveCallback(long startTimeMillis, QhMusicWaveCallback callback) {
        this.startTimeMillis = startTimeMillis;
        this.callback = callback;
    }

    @Override
    public void onError(QhException exception) {
        this.callback.onError(exception);
    }

    @Override
    public void onWaveAvailable(byte[] bytes, String s) {
        final long endTimeMillis = System.currentTimeMillis();
        // Elapsed time counts from the value given at construction. With a start of 1000 and an
        // end of 1350, it logs 350.
        Logger2.e("mtest", "audio trim get data time: " + (endTimeMillis - this.startTimeMillis));
        callback.onWaveAvailable(bytes, s);
    }
}
