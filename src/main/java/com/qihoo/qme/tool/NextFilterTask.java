/*
 * Posted to the UI schedule by FilterTool.drain off the main thread; it polls the next pending
 * task and executes it.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.DeferredCallback;

class NextFilterTask extends DeferredCallback<Void> {
    final FilterTool owner;

    NextFilterTask(FilterTool owner) {
        this.owner = owner;
    }

    @Override
    public void run(Void param) {
        owner.execute(owner.pollNext());
    }
}
