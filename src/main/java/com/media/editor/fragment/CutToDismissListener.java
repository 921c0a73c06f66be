/*
 * Redraws every timeline view when the transition panel is dismissed.
 */
package com.media.editor.fragment;

/**
 * Redraws the timeline when the transition panel closes.
 */
class CutToDismissListener implements Runnable {
    final Fragment_Edit fragment;

    CutToDismissListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing is redrawn if the editor has no timeline fragment.
        if (fragment.frameSlideFragment != null) {
            fragment.frameSlideFragment.invalidateAllViews();
        }
    }
}
