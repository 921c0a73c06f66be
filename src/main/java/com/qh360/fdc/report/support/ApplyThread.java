/*
 * Runs an editor's commit on its own thread, so apply returns without waiting for the file write.
 */
package com.qh360.fdc.report.support;

final class ApplyThread extends Thread {
    final CachedPreferences.CachedEditor owner;

    ApplyThread(CachedPreferences.CachedEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.commit();
    }
}
