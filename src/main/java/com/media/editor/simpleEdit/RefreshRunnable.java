/*
 * Runnable wrapper that lets refreshAdapter on the multi joint screen be posted to a handler or a
 * view.
 */
package com.media.editor.simpleEdit;

/**
 * Redraws the clip list.
 */
class RefreshRunnable implements Runnable {
    final Fragment_MultiJoint fragment;

    RefreshRunnable(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshAdapter();
    }
}
