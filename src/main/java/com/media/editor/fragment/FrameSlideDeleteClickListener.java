/*
 * A tap does nothing while the slide page's actions are locked or it has no edit page; otherwise
 * it calls that page's deleteSelectedPop.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Deletes the selected item.
 */
class FrameSlideDeleteClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    FrameSlideDeleteClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isActionsLocked || fragment.editFragment == null) {
            return;
        }
        fragment.editFragment.deleteSelectedPop();
    }
}
