/*
 * Main-thread work for MainThreadListener. It calls the wrapped listener and then reports that the
 * update completed, by broadcast or by setting the preference flag, as the wrapper's flags choose.
 */
package com.qihoo.sdk.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;

final class NotifyTask
        extends BackgroundTask {
    final MainThreadListener listenerWrapper;

    NotifyTask(MainThreadListener listener) {
        super(false);
        this.listenerWrapper = listener;
    }

    @Override
    public final void runTask() throws Throwable {
        ABTestListener in = listenerWrapper.listenerRef == null ? null : listenerWrapper.listenerRef.get();
        // A listener was given but has been garbage-collected, so nothing runs, not even
        // completion. When no listener was given, completion handling still runs.
        if (in == null && listenerWrapper.listenerRef != null) {
            return;
        }
        if (in != null) {
            in.onTestsUpdated();
        }
        // skipCompletion takes precedence over broadcastCompletion. A collected context also stops
        // here.
        if ((listenerWrapper.skipCompletion) || (listenerWrapper.contextRef.get() == null)) {
            return;
        }
        if (listenerWrapper.broadcastCompletion) {
            // The broadcast reaches AbTestUpdateReceiver, which sets the flag only where a
            // listener is registered for this key.
            AbTestRegistry.sendUpdateCompleted(listenerWrapper.contextRef.get(), listenerWrapper.appKey);
            return;
        }
        // Otherwise the completion flag is set directly, and only if it is not already set.
        if (false == AbTestSpUtil.getBoolean(listenerWrapper.contextRef.get(), listenerWrapper.appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", false)) {
            AbTestSpUtil.putValue(listenerWrapper.contextRef.get(), listenerWrapper.appKey, "KEY_ABTEST_UPDATE_IS_COMPLETED", Boolean.TRUE);
            return;
        }
    }
}
