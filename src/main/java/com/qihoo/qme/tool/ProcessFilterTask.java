/*
 * Background step after FinishFilterTask in FilterTool.execute's off-main-thread chain; it hands
 * the passed task to FilterTool.process.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.DeferredCallback;

class ProcessFilterTask extends DeferredCallback<FilterTool.PendingFilter> {
    final FilterTool owner;

    ProcessFilterTask(FilterTool owner) {
        this.owner = owner;
    }

    @Override
    public void run(FilterTool.PendingFilter filter) {
        owner.process(filter);
    }
}
