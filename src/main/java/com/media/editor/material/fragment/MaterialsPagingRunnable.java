package com.media.editor.material.fragment;

/**
 * Sets up the sticker pager once the material pages are ready.
 */
class MaterialsPagingRunnable implements Runnable {
    final FragmentSticker fragment;

    MaterialsPagingRunnable(FragmentSticker fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setupViewPager();
    }
}
