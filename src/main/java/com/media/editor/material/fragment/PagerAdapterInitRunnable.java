package com.media.editor.material.fragment;

/**
 * Builds the typeface pager once the pages have been cut.
 */
class PagerAdapterInitRunnable implements Runnable {
    final FragmentFontTypefaceMain fragment;

    PagerAdapterInitRunnable(FragmentFontTypefaceMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initPagerAdapter();
    }
}
