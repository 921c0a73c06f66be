/*
 * First step of the chain FilterTool.execute builds off the main thread: it runs on the UI
 * schedule and passes the task unchanged to ProcessFilterTask.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;

class FinishFilterTask extends DeferredCallback<FilterTool.PendingFilter> {
    final FilterTool owner;

    FinishFilterTask(FilterTool owner) {
        this.owner = owner;
    }

    @Override
    public void run(FilterTool.PendingFilter task) {
        Deferred.current().pass(task);
    }
}
