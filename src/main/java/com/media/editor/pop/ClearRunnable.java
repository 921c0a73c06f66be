/*
 * Task posted by PopManager that dismisses all of its pops when run.
 */
package com.media.editor.pop;

class ClearRunnable implements Runnable {
    final PopManager manager;

    ClearRunnable(PopManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.dismissAllPops();
    }
}
