/*
 * Stops the manager's audio loader and waits for it to finish, then resolves the running deferred
 * with null, so the promise from clear() completes.
 */
package com.qihoo.qme.biz;

import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;

class ClearTask extends DeferredCallback<Void> {
    final AudioWaveManager manager;
    ClearTask(AudioWaveManager manager) {
        this.manager = manager;
    }
    @Override
    public void run(Void param) {
        if (manager.loader != null) {
            manager.loader.stop();
            manager.loader.join();
        }
        Deferred.current().resolve(null);
    }
}
