package com.media.editor.material.helper;

/**
 * Refreshes the host's page layout, but only when it is set at run time.
 */
class RefreshViewRunnable implements Runnable {
    final ListenerHost owner;

    RefreshViewRunnable(ListenerHost outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.layout != null) {
            owner.layout.refresh();
        }
    }
}
