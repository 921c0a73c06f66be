package com.media.editor.material.fragment;

/**
 * Finishes the sticker container's setup once its tab titles are filled: title bar, then pager.
 */
class DelayedInitTask implements Runnable {
    final FragmentSubtitleStickerContainer container;

    DelayedInitTask(FragmentSubtitleStickerContainer container) {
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
