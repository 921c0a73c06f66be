package com.media.editor.fragment;

/**
 * Lets the next button be tapped again.
 */
class PackagingNextDelayRunnable implements Runnable {
    final Fragment_Packaging fragment;

    PackagingNextDelayRunnable(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.isCanClick = true;
    }
}
