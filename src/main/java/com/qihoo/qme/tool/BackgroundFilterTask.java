/*
 * Deferred step that FilterTool.execute schedules on the background when called from the main
 * thread; it hands the pending task to FilterTool.process.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.DeferredCallback;

class BackgroundFilterTask extends DeferredCallback<FilterTool.PendingFilter> {
    final FilterTool owner;

    BackgroundFilterTask(FilterTool owner) {
        this.owner = owner;
    }

    @Override
    public void run(FilterTool.PendingFilter filter) {
        owner.process(filter);
    }
}
