package com.media.editor.simpleEdit;

/**
 * Sizes the cells of the current outline again once the preview has been laid out.
 */
class DelayedInitRunnable implements Runnable {
    final Fragment_SplitScreen fragment;

    DelayedInitRunnable(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.applyOutlineSizes();
    }
}
