/*
 * Toggles the more menu from moreView's current visibility; the fragment's show and hide methods
 * do the actual work.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Shows or hides the more menu (flash, countdown, grid).
 */
class RecordMoreClickListener implements View.OnClickListener {
    final Fragment_Record fragment;

    RecordMoreClickListener(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Anything but VISIBLE, whether INVISIBLE or GONE, counts as hidden, so the click opens
        // the menu.
        if (fragment.moreView.getVisibility() == View.VISIBLE) {
            fragment.hideMoreView();
        } else {
            fragment.showMoreView();
        }
    }
}
