package com.media.editor.maincutsame;

/**
 * Runs after the pager moved to a requested category: that page is loaded.
 */
class ScrollToTemplateRunnable implements Runnable {
    final Fragment_MainTemplate fragment;

    ScrollToTemplateRunnable(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.onScrollIdle();
        }
    }
}
