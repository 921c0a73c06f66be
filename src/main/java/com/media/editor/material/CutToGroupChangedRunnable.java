package com.media.editor.material;

/**
 * Shows the tab of the transition group that now holds the selection or the list's start.
 */
final class CutToGroupChangedRunnable implements Runnable {
    final CutToFragment fragment;

    CutToGroupChangedRunnable(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentGroup != null && fragment.viewPager != null
                && fragment.viewPager.getCurrentItem() != fragment.currentGroup.index) {
            fragment.viewPager.setCurrentItem(fragment.currentGroup.index);
        }
    }
}
