/*
 * Restarts the manager's loader on a whole media with load(-1, -1), after stopping, joining and
 * resetting it with the loading flag raised. It runs on the QME_TASK schedule from loadMedia.
 */
package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.DeferredCallback;

class LoadMediaTask extends DeferredCallback<Object> {
    final AudioWaveManager manager;
    final media media;
    LoadMediaTask(AudioWaveManager manager, media media) {
        this.manager = manager;
        this.media = media;
    }
    @Override
    public void run(Object param) {
        manager.loading = true;
        manager.loader.stop();
        manager.loader.join();
        manager.loader.reset();
        manager.loading = false;
        manager.loader.set_element(media);
        manager.loader.load(-1, -1);
    }
}
