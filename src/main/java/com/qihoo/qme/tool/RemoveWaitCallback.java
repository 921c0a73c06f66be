/*
 * Runs after the player's stop step and fires the wrapped deferred, which carries the removal
 * work, only when the player reports stopped; otherwise nothing fires.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;

class RemoveWaitCallback extends DeferredCallback {
    final TimelineTool timeline;
    final Deferred deferred;

    RemoveWaitCallback(TimelineTool timeline, Deferred deferred) {
        this.timeline = timeline;
        this.deferred = deferred;
    }

    @Override
    public void run(Object result) {
        onDone((Integer) result);
    }

    public void onDone(Integer result) {
        if (timeline.getPlayer().stopped()) {
            deferred.fire(null);
        }
    }
}
