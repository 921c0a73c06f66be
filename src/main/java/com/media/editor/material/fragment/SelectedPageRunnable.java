package com.media.editor.material.fragment;

/**
 * Turns the typeface pager to the page that holds the subtitle's current typeface.
 */
class SelectedPageRunnable implements Runnable {
    final FragmentFontTypefaceMain fragment;

    SelectedPageRunnable(FragmentFontTypefaceMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager != null && fragment.getPageIndex() >= 0) {
            fragment.viewPager.setCurrentItem(fragment.getPageIndex());
        }
    }
}
