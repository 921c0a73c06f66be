/*
 * Handles the copy button on the timeline page by forwarding it to the editor's copy of the
 * selected item.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Copies the selected item.
 */
class CopyClickListener implements View.OnClickListener {
    final Fragment_FrameSlide fragment;

    CopyClickListener(Fragment_FrameSlide fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tap is ignored while actions are locked, while duplication is disabled, or when
        // there is no editor to copy in.
        if (fragment.isActionsLocked || !fragment.isDuplicateEnabled || fragment.editFragment == null) {
            return;
        }
        fragment.editFragment.copySelectedPop();
    }
}
