package com.media.editor.simpleEdit;

/**
 * Marks the smooth scroll of the clip list as finished.
 */
class ScrollEndRunnable implements Runnable {
    final Fragment_MultiJoint fragment;

    ScrollEndRunnable(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.templateRVMove = false;
    }
}
