package com.media.editor.material.helper;

/**
 * Calls the host's refresh listener, but only when it is set at run time.
 */
class RefreshViewRunnable implements Runnable {
    final ListenerHost owner;

    RefreshViewRunnable(ListenerHost outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onRefresh();
        }
    }
}
