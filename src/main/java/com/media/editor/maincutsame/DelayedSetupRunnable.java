package com.media.editor.maincutsame;

/**
 * Runs once the category pages are laid out: the first page is loaded.
 */
class DelayedSetupRunnable implements Runnable {
    final Fragment_MainTemplate fragment;

    DelayedSetupRunnable(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.onScrollIdle();
        }
    }
}
