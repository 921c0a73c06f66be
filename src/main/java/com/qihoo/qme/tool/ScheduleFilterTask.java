/*
 * Posted to the UI schedule by FilterTool.dispatch off the main thread; it runs scheduleRun with
 * the task captured at construction, which dispatch also passes as the resolved argument.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.DeferredCallback;

class ScheduleFilterTask extends DeferredCallback<FilterTool.PendingFilter> {

    final FilterTool owner;
    final FilterTool.PendingFilter task;

    ScheduleFilterTask(FilterTool owner, FilterTool.PendingFilter task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run(FilterTool.PendingFilter task) {
        owner.scheduleRun(this.task);
    }
}
