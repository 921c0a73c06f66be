package com.media.editor.material.fragment;

/**
 * Finishes the subtitle edit container's setup once its tab titles are filled: title bar, then
 * pager.
 */
class ShowPagerRunnable implements Runnable {
    final FragmentSubtitleEditContainer container;

    ShowPagerRunnable(FragmentSubtitleEditContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.getView() == null) {
            return;
        }
        container.init();
        container.setupViewPager();
    }
}
