/*
 * Restarts the manager's loader on a media limited to a start and end time, with the same stop,
 * join and reset sequence and loading flag as setElement. It runs on the QME_TASK schedule from
 * loadMediaRange.
 */
package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.DeferredCallback;

class LoadMediaRangeTask extends DeferredCallback<Object> {
    final AudioWaveManager manager;
    final media media;
    final long startTime;
    final long endTime;
    LoadMediaRangeTask(AudioWaveManager manager, media media, long startTime, long endTime) {
        this.manager = manager;
        this.media = media;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    @Override
    public void run(Object param) {
        manager.loading = true;
        manager.loader.stop();
        manager.loader.join();
        manager.loader.reset();
        manager.loading = false;
        manager.loader.set_element(media);
        // Casting long to int keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap
        // around.
        manager.loader.load((int)startTime, (int)endTime);
    }
}
