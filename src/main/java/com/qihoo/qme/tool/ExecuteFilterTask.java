/*
 * Deferred step built by FilterTool.scheduleRun; it ignores the resolved integer and passes the
 * task captured at construction to FilterTool.execute on the main thread.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.DeferredCallback;

class ExecuteFilterTask extends DeferredCallback<Integer> {
    final FilterTool owner;
    final FilterTool.PendingFilter task;

    ExecuteFilterTask(FilterTool owner,
                      FilterTool.PendingFilter task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run(Integer result) {
        QmeDebugHelper.assertMainThread();
        owner.execute(task);
    }
}
